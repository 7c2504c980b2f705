/*
 * Adapts a ComponentUtils delegate to the BorderLine interface, while the nested SegmentImpl
 * adapts a BorderSegment to Segment. Every method forwards to the delegate. BorderLine arguments
 * are unwrapped to ComponentUtils, Segment arguments to BorderSegment and ListCell arguments to
 * Link. Results of those kinds are wrapped back into the interface types, so segment navigation
 * moves between wrapper objects.
 */
package com.intellij.openapi.graph.impl.geom;

import app.geom.BorderSegment;
import app.geom.ComponentUtils;
import app.reflect.Link;

import com.intellij.openapi.graph.base.ListCell;
import com.intellij.openapi.graph.geom.BorderLine;
import com.intellij.openapi.graph.impl.GraphBase;

public class BorderLineImpl extends GraphBase implements BorderLine {
  private final ComponentUtils _delegee;
  
  public BorderLineImpl(ComponentUtils delegee) {
    super(delegee);
    this._delegee = delegee;
  }
  
  /**
   * Returns a wrapped copy; the two flags go unchanged to the delegate's createCopy.
   */
  public BorderLine createCopy(boolean amin, boolean bmin) {
    return wrap(this._delegee.createCopy(amin, bmin), BorderLine.class);
  }
  
  public void setMinValue(double value, double min, double max) {
    this._delegee.setMinValue(value, min, max);
  }
  
  public void setMaxValue(double value, double min, double max) {
    this._delegee.setMaxValue(value, min, max);
  }
  
  /**
   * Takes the values of another border line by unwrapping it to its ComponentUtils and passing
   * that to the delegate's adoptValues.
   */
  public void adoptValues(BorderLine _borderLine) {
    this._delegee.adoptValues(unwrap(_borderLine, ComponentUtils.class));
  }
  
  public void setValue(double value, double min, double max) {
    this._delegee.setValue(value, min, max);
  }
  
  public void setSloped(double min, double minv, double max, double maxv) {
    this._delegee.setSloped(min, minv, max, maxv);
  }
  
  public void addValueOffset(double offset) {
    this._delegee.addValueOffset(offset);
  }
  
  public void addOffset(double offset) {
    this._delegee.addOffset(offset);
  }
  
  public double getMin() {
    return this._delegee.getMin();
  }
  
  public double getMax() {
    return this._delegee.getMax();
  }
  
  public double getMinValue() {
    return this._delegee.getMinValue();
  }
  
  public double getMaxValue() {
    return this._delegee.getMaxValue();
  }
  
  /**
   * The three getValueAt overloads are chosen by static argument type. They take a plain
   * coordinate, a ListCell unwrapped to Link, or a Segment unwrapped to BorderSegment, and the
   * last two each carry their own offset.
   */
  public double getValueAt(double u) {
    return this._delegee.getValueAt(u);
  }
  
  public double getValueAt(ListCell _listCell, double offset) {
    return this._delegee.getValueAt(unwrap(_listCell, Link.class), offset);
  }
  
  public double getValueAt(Segment _segment, double offsetAtU) {
    return this._delegee.getValueAt(unwrap(_segment, BorderSegment.class), offsetAtU);
  }
  
  /**
   * createMax and createMin return a new wrapped BorderLine. mergeWithMax and mergeWithMin below
   * return nothing, so the result of a merge shows only through this line's delegate.
   */
  public BorderLine createMax(BorderLine _borderLine) {
    return wrap(this._delegee.createMax(unwrap(_borderLine, ComponentUtils.class)), BorderLine.class);
  }
  
  public BorderLine createMin(BorderLine _borderLine) {
    return wrap(this._delegee.createMin(unwrap(_borderLine, ComponentUtils.class)), BorderLine.class);
  }
  
  public void mergeWithMax(BorderLine _borderLine) {
    this._delegee.mergeWithMax(unwrap(_borderLine, ComponentUtils.class));
  }
  
  public void mergeWithMin(BorderLine _borderLine) {
    this._delegee.mergeWithMin(unwrap(_borderLine, ComponentUtils.class));
  }
  
  public double getValue(Segment _segment) {
    return this._delegee.getValue(unwrap(_segment, BorderSegment.class));
  }
  
  public double getMin(Segment _segment) {
    return this._delegee.getMin(unwrap(_segment, BorderSegment.class));
  }
  
  public double getSlope(Segment _segment) {
    return this._delegee.getSlope(unwrap(_segment, BorderSegment.class));
  }
  
  public Segment getSegmentAt(double u) {
    return wrap(this._delegee.getSegmentAt(u), Segment.class);
  }
  
  public double getMax(Segment _segment) {
    return this._delegee.getMax(unwrap(_segment, BorderSegment.class));
  }
  
  public Segment firstSegment() {
    return wrap(this._delegee.firstSegment(), Segment.class);
  }
  
  public Segment lastSegment() {
    return wrap(this._delegee.lastSegment(), Segment.class);
  }
  
  /**
   * Takes a wrapped Segment, unwraps it to a BorderSegment for the delegate and wraps the
   * neighbour the delegate returns.
   */
  public Segment prev(Segment _segment) {
    return wrap(this._delegee.prev(unwrap(_segment, BorderSegment.class)), Segment.class);
  }
  
  public Segment next(Segment _segment) {
    return wrap(this._delegee.next(unwrap(_segment, BorderSegment.class)), Segment.class);
  }
  
  /**
   * These range overloads of getMaxValue and getMinValue take start and end coordinates, unlike
   * the no-argument forms above.
   */
  public double getMaxValue(double start, double end) {
    return this._delegee.getMaxValue(start, end);
  }
  
  public double getMinValue(double start, double end) {
    return this._delegee.getMinValue(start, end);
  }
  
  public double getDistanceTo(BorderLine _borderLine) {
    return this._delegee.getDistanceTo(unwrap(_borderLine, ComponentUtils.class));
  }
  
  public String toString() {
    return this._delegee.toString();
  }
  
  public void grow(double offset, double value, boolean horizontal) {
    this._delegee.grow(offset, value, horizontal);
  }
  
  /**
   * Adapts one BorderSegment. getValueAt and getEnd forward to the delegate's valueAt and end, and
   * prev and next wrap the neighbouring segments the delegate returns.
   */
  public static class SegmentImpl extends GraphBase implements Segment {
    private final BorderSegment _delegee;
    
    public SegmentImpl(BorderSegment delegee) {
      super(delegee);
      this._delegee = delegee;
    }
    
    public double getValueAt(double x) {
      return this._delegee.valueAt(x);
    }
    
    public double getEnd() {
      return this._delegee.end();
    }
    
    public Segment prev() {
      return wrap(this._delegee.prev(), Segment.class);
    }
    
    public Segment next() {
      return wrap(this._delegee.next(), Segment.class);
    }
    
    public String toString() {
      return this._delegee.toString();
    }
  }
}
