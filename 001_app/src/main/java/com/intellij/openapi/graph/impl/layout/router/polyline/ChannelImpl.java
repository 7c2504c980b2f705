/*
 * Adapts a channel to the public Channel interface: a container of segments and segment groups
 * with a width interval, a length interval and bounds. Segments and groups are added and then read
 * back by index, with counts to iterate over them. The current location of each segment inside the
 * channel can be read and set. Every SegmentInfo argument is unwrapped to RoutedSegment before it
 * reaches the delegee, and returned segments, groups, intervals and bounds are wrapped back into
 * public types.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.routing.ChannelDelegee;
import graph.routing.RoutedSegment;
import graph.routing.SegmentGroupDelegee;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Channel;
import com.intellij.openapi.graph.layout.router.polyline.Interval;
import com.intellij.openapi.graph.layout.router.polyline.SegmentGroup;
import com.intellij.openapi.graph.layout.router.polyline.SegmentInfo;

public class ChannelImpl extends GraphBase implements Channel {
  private final ChannelDelegee _delegee;

  public ChannelImpl(final ChannelDelegee delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public void addSegment(SegmentInfo _segmentInfo) {
    // The segment is stored in its RoutedSegment form, which is the same form getSegment wraps on
    // the way out.
    _delegee.addSegment(GraphBase.unwrap(_segmentInfo, RoutedSegment.class));
  }

  public Interval getWidthInterval() {
    return GraphBase.wrap(_delegee.getWidthInterval(), Interval.class);
  }

  public Interval getLengthInterval() {
    return GraphBase.wrap(_delegee.getLengthInterval(), Interval.class);
  }

  public int segmentCount() {
    return _delegee.segmentCount();
  }

  public boolean isVertical() {
    return _delegee.isVertical();
  }

  /**
   * Pair this with segmentCount to visit the segments; the index is passed to the delegee
   * unchecked.
   */
  public SegmentInfo getSegment(int _i) {
    return GraphBase.wrap(_delegee.getSegment(_i), SegmentInfo.class);
  }

  public int segmentGroupCount() {
    return _delegee.segmentGroupCount();
  }

  public void addSegmentGroup(SegmentGroup _segmentGroup) {
    _delegee.addSegmentGroup(GraphBase.unwrap(_segmentGroup, SegmentGroupDelegee.class));
  }

  /**
   * Pair this with segmentGroupCount to visit the groups; the index is forwarded unchecked.
   */
  public SegmentGroup getSegmentGroup(int _i) {
    return GraphBase.wrap(_delegee.getSegmentGroup(_i), SegmentGroup.class);
  }

  public double getCurrentLocation(SegmentInfo _segmentInfo) {
    // The location is keyed by the unwrapped segment, so reading it back needs the same segment
    // that was given to setCurrentLocation.
    return _delegee.getCurrentLocation(GraphBase.unwrap(_segmentInfo, RoutedSegment.class));
  }

  public void setCurrentLocation(SegmentInfo _segmentInfo, double _v) {
    _delegee.setCurrentLocation(GraphBase.unwrap(_segmentInfo, RoutedSegment.class), _v);
  }

  public YRectangle getBounds() {
    return GraphBase.wrap(_delegee.getBounds(), YRectangle.class);
  }

  @Override
  public String toString() {
    return _delegee.toString();
  }
}
