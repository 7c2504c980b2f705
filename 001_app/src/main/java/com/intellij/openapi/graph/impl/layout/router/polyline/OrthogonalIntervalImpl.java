/*
 * Adapts an OrthogonalIntervalDelegee to the OrthogonalInterval interface by forwarding every call
 * to the held delegee. Primitive results come back as given. Object results such as the range and
 * the center go through wrap with the interface class. Interval arguments go through unwrap to the
 * delegee type before the delegee compares them.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.routing.OrthogonalIntervalDelegee;

import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Interval;
import com.intellij.openapi.graph.layout.router.polyline.OrthogonalInterval;

public class OrthogonalIntervalImpl extends GraphBase implements OrthogonalInterval {
  /**
   * Set once in the constructor and also handed to the GraphBase superclass, so both refer to the
   * same delegee.
   */
  private final OrthogonalIntervalDelegee _delegee;

  public OrthogonalIntervalImpl(final OrthogonalIntervalDelegee _delegee) {
    super(_delegee);
    this._delegee = _delegee;
  }


  public boolean isVertical() {
    return _delegee.isVertical();
  }

  public double getMin() {
    return _delegee.getMin();
  }

  public double getMax() {
    return _delegee.getMax();
  }

  public double getSize() {
    return _delegee.getSize();
  }

  public Interval getRange() {
    return wrap(_delegee.getRange(), Interval.class);
  }

  public double getLocation() {
    return _delegee.getLocation();
  }

  public YPoint getCenter() {
    return wrap(_delegee.getCenter(), YPoint.class);
  }

  /**
   * Each two-interval query from here on unwraps its argument to OrthogonalIntervalDelegee before
   * the delegee compares the pair, and returns the boolean or distance unchanged.
   */
  public boolean crosses(final OrthogonalInterval _orthogonalInterval) {
    return _delegee.crosses(unwrap(_orthogonalInterval, OrthogonalIntervalDelegee.class));
  }

  public double distanceTo(final OrthogonalInterval _orthogonalInterval) {
    return _delegee.distanceTo(unwrap(_orthogonalInterval, OrthogonalIntervalDelegee.class));
  }

  public double manhattanDistanceTo(final OrthogonalInterval _orthogonalInterval) {
    return _delegee.manhattanDistanceTo(unwrap(_orthogonalInterval, OrthogonalIntervalDelegee.class));
  }

  public boolean intersects(final OrthogonalInterval _orthogonalInterval) {
    return _delegee.intersects(unwrap(_orthogonalInterval, OrthogonalIntervalDelegee.class));
  }

  /**
   * The double goes through unchanged as the delegee's second argument; no range check happens
   * here.
   */
  public boolean intersects(final OrthogonalInterval _orthogonalInterval, final double _v) {
    return _delegee.intersects(unwrap(_orthogonalInterval, OrthogonalIntervalDelegee.class),_v);
  }

  public boolean coveredBy(final OrthogonalInterval _orthogonalInterval) {
    return _delegee.coveredBy(unwrap(_orthogonalInterval, OrthogonalIntervalDelegee.class));
  }

  public boolean hasSameRange(final OrthogonalInterval _orthogonalInterval) {
    return _delegee.hasSameRange(unwrap(_orthogonalInterval, OrthogonalIntervalDelegee.class));
  }

  /**
   * The text comes from the delegee, so it matches what the delegee itself prints.
   */
  @Override
  public String toString() {
    return _delegee.toString();
  }
}
