/*
 * Exposes a LineEquation through the AffineLine interface, forwarding each call and converting
 * points between YPoint and Point2 with GraphBase's wrap and unwrap.
 */
package com.intellij.openapi.graph.impl.geom;

import app.geom.LineEquation;
import app.geom.hull.Point2;

import com.intellij.openapi.graph.geom.AffineLine;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;

public class AffineLineImpl extends GraphBase implements AffineLine {
    private final LineEquation _delegee;

    public AffineLineImpl(LineEquation delegee) {
        super(delegee);
        this._delegee = delegee;
    }

    public double getA() {
        return this._delegee.coefficientA();
    }

    public double getB() {
        return this._delegee.coefficientB();
    }

    public double getC() {
        return this._delegee.coefficientC();
    }

    public String toString() {
        return this._delegee.toString();
    }

    public YPoint getXProjection(YPoint _yPoint) {
        // The YPoint argument is unwrapped to a Point2 for projectOntoX, and the returned point is
        // wrapped back as a YPoint. getYProjection does the same with projectOntoY.
        return wrap(this._delegee.projectOntoX(unwrap(_yPoint, Point2.class)), YPoint.class);
    }

    public YPoint getYProjection(YPoint _yPoint) {
        return wrap(this._delegee.projectOntoY(unwrap(_yPoint, Point2.class)), YPoint.class);
    }
}
