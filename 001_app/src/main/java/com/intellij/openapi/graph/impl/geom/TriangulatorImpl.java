/*
 * Adapts a TriangulatorCore delegate to the Triangulator interface by passing it to GraphBase and
 * keeping a typed reference.
 */
package com.intellij.openapi.graph.impl.geom;

import app.geom.TriangulatorCore;

import com.intellij.openapi.graph.geom.Triangulator;
import com.intellij.openapi.graph.impl.GraphBase;

public class TriangulatorImpl extends GraphBase implements Triangulator {
    private final TriangulatorCore _delegee;

    public TriangulatorImpl(TriangulatorCore delegee) {
        super(delegee);
        this._delegee = delegee;
    }

}
