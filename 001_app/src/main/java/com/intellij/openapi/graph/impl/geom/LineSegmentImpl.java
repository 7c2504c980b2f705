/*
 * Adapts a hull LineSegment to the LineSegment interface and forwards every query. Endpoints and
 * bounding boxes come back wrapped as YPoint and YRectangle. YPoint and YRectangle arguments are
 * unwrapped to Point2 and Rect.
 */
package com.intellij.openapi.graph.impl.geom;

import app.geom.hull.Point2;
import app.geom.hull.Rect;

import com.intellij.openapi.graph.geom.AffineLine;
import com.intellij.openapi.graph.geom.LineSegment;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.geom.YVector;
import com.intellij.openapi.graph.impl.GraphBase;

public class LineSegmentImpl extends GraphBase implements LineSegment {
  /**
   * The delegate type is written fully qualified because the simple name LineSegment already
   * refers to the imported interface.
   */
  private final app.geom.hull.LineSegment _delegee;

  public LineSegmentImpl(app.geom.hull.LineSegment delegee) {
    super(delegee);
    this._delegee = delegee;
  }

  public boolean isVertical() {
    return this._delegee.isVertical();
  }

  public boolean isHorizontal() {
    return this._delegee.isHorizontal();
  }

  public YPoint getFirstEndPoint() {
    return wrap(this._delegee.firstEndPoint(), YPoint.class);
  }

  public YPoint getSecondEndPoint() {
    return wrap(this._delegee.secondEndPoint(), YPoint.class);
  }

  public boolean isInYIntervall(double y) {
    return this._delegee.isInYIntervall(y);
  }

  public boolean isInXIntervall(double x) {
    return this._delegee.isInXIntervall(x);
  }

  public double getXOffset() {
    return this._delegee.xOffset();
  }

  public double getScope() {
    return this._delegee.scope();
  }

  public double length() {
    return this._delegee.length();
  }

  public YRectangle getBoundingBox() {
    return wrap(this._delegee.boundingBox(), YRectangle.class);
  }

  /**
   * The two intersects overloads are picked by argument type: a YRectangle unwrapped to Rect, or a
   * YPoint unwrapped to Point2. contains with a YPoint forwards to a separate delegate method.
   */
  public boolean intersects(YRectangle _yRectangle) {
    return this._delegee.intersects(unwrap(_yRectangle, Rect.class));
  }

  public boolean contains(YPoint _yPoint) {
    return this._delegee.contains(unwrap(_yPoint, Point2.class));
  }

  public boolean intersects(YPoint _yPoint) {
    return this._delegee.intersects(unwrap(_yPoint, Point2.class));
  }

  /**
   * toYVector and toAffineLine return the delegate's derived objects, wrapped as YVector and
   * AffineLine.
   */
  public YVector toYVector() {
    return wrap(this._delegee.toYVector(), YVector.class);
  }

  public AffineLine toAffineLine() {
    return wrap(this._delegee.toAffineLine(), AffineLine.class);
  }

  public double getDeltaX() {
    return this._delegee.deltaX();
  }

  public double getDeltaY() {
    return this._delegee.deltaY();
  }

  public String toString() {
    return this._delegee.toString();
  }
}
