/*
 * Adapts a Constraint delegate to the OrientedRectangle interface, so anchor, size, up vector,
 * angle, center and containment all read and write the delegate's state. Point and size arguments
 * are unwrapped to Point2 and DoublePoint. Point, size and bounding-box results are wrapped as
 * YPoint, YDimension and YRectangle. Mutators such as moveBy return nothing and act on the
 * delegate, while getMovedInstance and getResizedInstance return new wrapped rectangles.
 */
package com.intellij.openapi.graph.impl.geom;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.geom.hull.Point2;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;

public class OrientedRectangleImpl extends GraphBase implements OrientedRectangle {
    private final Constraint _delegee;

    public OrientedRectangleImpl(Constraint delegee) {
        super(delegee);
        this._delegee = delegee;
    }

    public boolean isEmpty() {
        return this._delegee.isEmpty();
    }

    public YPoint getAnchor() {
        return wrap(_delegee.getAnchor(), YPoint.class);
    }

    public void setAnchor(YPoint anchor) {
        _delegee.setAnchor(unwrap(anchor, Point2.class));
    }

    /**
     * This coordinate overload of setAnchor forwards to the delegate's moveTo, not to the
     * delegate's setAnchor.
     */
    public void setAnchor(double x, double y) {
        _delegee.moveTo(x, y);
    }

    public double getAnchorX() {
        return _delegee.getAnchorX();
    }

    public double getAnchorY() {
        return _delegee.getAnchorY();
    }

    public YDimension getSize() {
        return wrap(_delegee.getSize(), YDimension.class);
    }

    /**
     * There are two setSize overloads: one takes a YDimension unwrapped to DoublePoint, the other
     * takes width and height directly.
     */
    public void setSize(YDimension size) {
        this._delegee.setSize(unwrap(size, DoublePoint.class));
    }

    public void setSize(double w, double h) {
        this._delegee.setSize(w, h);
    }

    public double getWidth() {
        return _delegee.getWidth();
    }

    public double getHeight() {
        return _delegee.getHeight();
    }

    public void setUpVector(double ux, double uy) {
        this._delegee.setUpVector(ux, uy);
    }

    public double getUpX() {
        return _delegee.getUpX();
    }

    public double getUpY() {
        return _delegee.getUpY();
    }

    public double getAngle() {
        return _delegee.getAngle();
    }

    public void setAngle(double a) {
        this._delegee.setAngle(a);
    }

    public void moveBy(double dx, double dy) {
        this._delegee.moveBy(dx, dy);
    }

    public YPoint getCenter() {
        return wrap(_delegee.getCenter(), YPoint.class);
    }

    public void setCenter(YPoint center) {
        this._delegee.setCenter(unwrap(center, Point2.class));
    }

    public void setCenter(double x, double y) {
        this._delegee.setCenter(x, y);
    }

    public YRectangle getBoundingBox() {
        return wrap(_delegee.getBoundingBox(), YRectangle.class);
    }

    public boolean contains(double px, double py) {
        return this._delegee.contains(px, py);
    }

    /**
     * This overload passes the strict flag through, while the two-argument form leaves the choice
     * to the delegate's own overload.
     */
    public boolean contains(double px, double py, boolean strict) {
        return this._delegee.contains(px, py, strict);
    }

    public String toString() {
        return this._delegee.toString();
    }

    /**
     * The argument is unwrapped before the delegate compares it, and hashCode uses the same
     * delegate, so the delegate decides both equality and hashing.
     */
    public boolean equals(Object object) {
        return this._delegee.equals(unwrap(object, Object.class));
    }

    public int hashCode() {
        return this._delegee.hashCode();
    }

    /**
     * Returns a new wrapped rectangle from the delegate's movedInstance, unlike moveBy, which
     * returns nothing. getResizedInstance stands to setSize the same way.
     */
    public OrientedRectangle getMovedInstance(double dx, double dy) {
        return wrap(this._delegee.movedInstance(dx, dy), OrientedRectangle.class);
    }

    public OrientedRectangle getResizedInstance(double dx, double dy) {
        return wrap(this._delegee.resizedInstance(dx, dy), OrientedRectangle.class);
    }

    /**
     * Copies from source by unwrapping it to a Constraint and calling the delegate's adoptValues.
     */
    public void adoptValues(OrientedRectangle source) {
        this._delegee.adoptValues(unwrap(source, Constraint.class));
    }
}
