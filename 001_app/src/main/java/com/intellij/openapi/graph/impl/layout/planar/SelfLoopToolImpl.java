/*
 * Adapts SelfLoopTool to a Sweeper delegate. Both methods take no arguments and only forward, so
 * the graph they act on is held by the delegate, not this wrapper.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.layout.planar.Sweeper;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.SelfLoopTool;

public class SelfLoopToolImpl extends GraphBase implements SelfLoopTool {
    private final Sweeper _delegee;

    public void hideSelfLoops() {
        this._delegee.hideSelfLoops();
    }

    public void reinsertSelfLoops() {
        this._delegee.reinsertSelfLoops();
    }

    public SelfLoopToolImpl(Sweeper delegee) {
        super(delegee);
        this._delegee = delegee;
    }
}
