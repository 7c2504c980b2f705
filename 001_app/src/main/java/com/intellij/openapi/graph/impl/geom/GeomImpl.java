/*
 * Adapts a MathUtil delegate to the Geom interface by handing it to GraphBase and keeping a typed
 * reference.
 */
package com.intellij.openapi.graph.impl.geom;

import app.geom.hull.MathUtil;

import com.intellij.openapi.graph.geom.Geom;
import com.intellij.openapi.graph.impl.GraphBase;

public class GeomImpl extends GraphBase implements Geom {
    private final MathUtil _delegee;

    public GeomImpl(MathUtil delegee) {
        super(delegee);
        this._delegee = delegee;
    }

}
