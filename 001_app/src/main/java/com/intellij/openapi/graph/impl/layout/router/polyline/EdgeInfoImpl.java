/*
 * Gives the routing state of one edge: the edge itself, its per-cell infos, its indexed segments
 * with previous and next lookups, strong source and target ports, and line segments and path
 * points calculated on request. Calls go to an EdgeInfoDelegee, with segment, entrance and point
 * arguments unwrapped and results wrapped. The exception is getEdgeCellInfos, whose List is
 * returned exactly as the delegee gives it.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.geom.hull.Point2;
import graph.routing.CellEntranceDelegee;
import graph.routing.EdgeInfoDelegee;
import graph.routing.RoutedSegment;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.LineSegment;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.CellEntrance;
import com.intellij.openapi.graph.layout.router.polyline.EdgeCellInfo;
import com.intellij.openapi.graph.layout.router.polyline.EdgeInfo;
import com.intellij.openapi.graph.layout.router.polyline.SegmentInfo;

import java.util.List;

public class EdgeInfoImpl extends GraphBase implements EdgeInfo {
  private final EdgeInfoDelegee _delegee;

  public EdgeInfoImpl(final EdgeInfoDelegee delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public boolean isFixed() {
    return _delegee.isFixed();
  }

  public Edge getEdge() {
    return GraphBase.wrap(_delegee.getEdge(), Edge.class);
  }

  public List getEdgeCellInfos() {
    // Unlike the other getters, this returns the delegee's list without any wrap call.
    return _delegee.getEdgeCellInfos();
  }

  /**
   * Finds the edge cell info for a cell entrance, after unwrapping the entrance to
   * CellEntranceDelegee.
   */
  public EdgeCellInfo getEdgeCellInfo(CellEntrance _cellEntrance) {
    return GraphBase.wrap(
            _delegee.getEdgeCellInfo(GraphBase.unwrap(_cellEntrance, CellEntranceDelegee.class)),
            EdgeCellInfo.class);
  }

  public SegmentInfo getSegmentInfo(int _i) {
    return GraphBase.wrap(_delegee.getSegmentInfo(_i), SegmentInfo.class);
  }

  public SegmentInfo getPreviousSegment(SegmentInfo _segmentInfo) {
    // Neighbours are looked up in this edge's segment order, with the argument unwrapped to
    // RoutedSegment; getNextSegment does the same in the other direction.
    return GraphBase.wrap(
            _delegee.getPreviousSegment(GraphBase.unwrap(_segmentInfo, RoutedSegment.class)),
            SegmentInfo.class);
  }

  public SegmentInfo getNextSegment(SegmentInfo _segmentInfo) {
    return GraphBase.wrap(
            _delegee.getNextSegment(GraphBase.unwrap(_segmentInfo, RoutedSegment.class)),
            SegmentInfo.class);
  }

  /**
   * The public name segmentCount maps to the delegee's getSegmentCount.
   */
  public int segmentCount() {
    return _delegee.getSegmentCount();
  }

  @Override
  public String toString() {
    return _delegee.toString();
  }

  public YPoint getStrongSourcePort() {
    return GraphBase.wrap(_delegee.getStrongSourcePort(), YPoint.class);
  }

  public void setStrongSourcePort(YPoint _yPoint) {
    // The point is unwrapped to Point2 before it is stored; the target-port setter does the same.
    _delegee.setStrongSourcePort(GraphBase.unwrap(_yPoint, Point2.class));
  }

  public YPoint getStrongTargetPort() {
    return GraphBase.wrap(_delegee.getStrongTargetPort(), YPoint.class);
  }

  public void setStrongTargetPort(YPoint _yPoint) {
    _delegee.setStrongTargetPort(GraphBase.unwrap(_yPoint, Point2.class));
  }

  public LineSegment[] calculateLineSegments() {
    // The whole array is converted by one wrap call with the array class, not element by element
    // here.
    return GraphBase.wrap(_delegee.calculateLineSegments(), LineSegment[].class);
  }

  public YList calculatePathPoints() {
    // The computed points come back from the delegee and are wrapped as a YList.
    return GraphBase.wrap(_delegee.calculatePathPoints(), YList.class);
  }
}
