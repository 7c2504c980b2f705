/*
 * Adapts a segment description to the public AbstractSegmentInfo interface by forwarding every
 * call to a held delegee. Values of interface types, such as intervals, directions and segment
 * groups, are converted with GraphBase.wrap on the way out and GraphBase.unwrap on the way in.
 * Primitives such as the location, the alignment byte and the segment index pass through
 * unchanged. Subclasses hand in a more specific delegee and may keep their own typed reference to
 * it.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.routing.SegmentGroupDelegee;
import graph.routing.SegmentInfoDelegee;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.router.polyline.AbstractSegmentInfo;
import com.intellij.openapi.graph.layout.router.polyline.Interval;
import com.intellij.openapi.graph.layout.router.polyline.SegmentGroup;

public abstract class AbstractSegmentInfoImpl extends GraphBase implements AbstractSegmentInfo {
  /**
   * The same object goes to the superclass constructor, but it is also kept here with its
   * segment-info type so that calls need no cast.
   */
  private final SegmentInfoDelegee _delegee;

  public AbstractSegmentInfoImpl(final SegmentInfoDelegee delegee) {
    super(delegee);
    _delegee = delegee;
  }

  @Override
  public String toString() {
    return _delegee.toString();
  }

  public Interval getMinExtension() {
    return GraphBase.wrap(_delegee.getMinExtension(), Interval.class);
  }

  public Interval getMaxExtension() {
    return GraphBase.wrap(_delegee.getMaxExtension(), Interval.class);
  }

  public Interval getLocationRange() {
    return GraphBase.wrap(_delegee.getLocationRange(), Interval.class);
  }

  public byte getPreferredAlignment() {
    return _delegee.getPreferredAlignment();
  }

  /**
   * The alignment is a raw byte handed to the delegee; no check or mapping of its value is done in
   * this class.
   */
  public void setPreferredAlignment(byte _b) {
    _delegee.setPreferredAlignment(_b);
  }

  public void setLocation(double _v) {
    _delegee.setLocation(_v);
  }

  public double getLocation() {
    return _delegee.getLocation();
  }

  public boolean isFixed() {
    return _delegee.isFixed();
  }

  public boolean isVertical() {
    return _delegee.isVertical();
  }

  public Direction getDirection() {
    return GraphBase.wrap(_delegee.getDirection(), Direction.class);
  }

  public int getSegmentIndex() {
    return _delegee.getSegmentIndex();
  }

  public void setSegmentGroup(SegmentGroup _segmentGroup) {
    // The group is unwrapped to SegmentGroupDelegee before it is stored, and getSegmentGroup
    // converts the stored value back with wrap.
    _delegee.setSegmentGroup(GraphBase.unwrap(_segmentGroup, SegmentGroupDelegee.class));
  }

  public SegmentGroup getSegmentGroup() {
    return GraphBase.wrap(_delegee.getSegmentGroup(), SegmentGroup.class);
  }
}
