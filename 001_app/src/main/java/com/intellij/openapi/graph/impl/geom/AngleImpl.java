/*
 * Adapts an AngleValue to the Angle interface by handing it to GraphBase and keeping a typed
 * reference.
 */
package com.intellij.openapi.graph.impl.geom;

import app.geom.AngleValue;

import com.intellij.openapi.graph.geom.Angle;
import com.intellij.openapi.graph.impl.GraphBase;

public class AngleImpl extends GraphBase implements Angle {
    private final AngleValue _delegee;

    public AngleImpl(AngleValue delegee) {
        super(delegee);
        this._delegee = delegee;
    }

}
