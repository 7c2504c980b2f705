/*
 * Presents a one-dimensional interval with a min, max, center and size through the Interval
 * interface, forwarding every query to the mM delegate given at construction.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import C.B.C.C.mM;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Interval;

public class IntervalImpl extends GraphBase implements Interval {
  private final mM _delegee;

  public IntervalImpl(final mM delegee) {
    super(delegee);
    _delegee = delegee;
  }


  public double getMin() {
    return _delegee.getMin();
  }

  public double getMax() {
    return _delegee.getMax();
  }

  public double getCenter() {
    return _delegee.getCenter();
  }

  public boolean contains(double _v) {
    return _delegee.contains(_v);
  }

  public double getSize() {
    return _delegee.getSize();
  }

  /**
   * Interval arguments are unwrapped and cast to mM, so each comparison runs between the delegates
   * of both intervals.
   */
  public boolean intersects(Interval _oi) {
    return _delegee.intersects((mM) GraphBase.unwrap(_oi, mM.class));
  }

  /**
   * The _tol overloads pass the tolerance through unchanged; how it is applied is up to the
   * delegate.
   */
  public boolean intersects(Interval _oi, double _tol) {
    return _delegee.intersects((mM) GraphBase.unwrap(_oi, mM.class), _tol);
  }

  public double distanceTo(double _position) {
    return _delegee.distanceTo(_position);
  }

  public double distanceTo(Interval _oi) {
    return _delegee.distanceTo((mM) GraphBase.unwrap(_oi, mM.class));
  }

  public boolean coveredBy(Interval _oi) {
    return _delegee.coveredBy((mM) GraphBase.unwrap(_oi, mM.class));
  }

  public boolean coveredBy(Interval _oi, double _tol) {
    return _delegee.coveredBy((mM) GraphBase.unwrap(_oi, mM.class), _tol);
  }

  public double getClosest(double _position) {
    return _delegee.getClosest(_position);
  }

  public boolean isLessThan(Interval _oi) {
    return _delegee.isLessThan((mM) GraphBase.unwrap(_oi, mM.class));
  }

  public boolean isGreaterThan(Interval _oi) {
    return _delegee.isGreaterThan((mM) GraphBase.unwrap(_oi, mM.class));
  }

  @Override
  public String toString() {
    return _delegee.toString();
  }

  public boolean hasSameRange(Interval _oi) {
    return _delegee.hasSameRange((mM) GraphBase.unwrap(_oi, mM.class));
  }

  public boolean hasSameRange(Interval _other, double _tol) {
    return _delegee.hasSameRange((mM) GraphBase.unwrap(_other, mM.class), _tol);
  }

  /**
   * equals unwraps the other object and defers to the delegate's equals, and hashCode returns the
   * delegate's hash. Both methods therefore follow the same delegate-based notion of equality.
   */
  @Override
  public boolean equals(Object obj) {
    return _delegee.equals(GraphBase.unwrap(obj, Object.class));
  }

  @Override
  public int hashCode() {
    return _delegee.hashCode();
  }
}
