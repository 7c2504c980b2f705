/*
 * Describes how one edge passes through one partition cell: the enter and exit intervals and
 * directions, the numbers and groups of the segments at entry and exit, the bend count, a type
 * byte and the per-cell segment infos. Calls go to an EdgeCellInfoDelegee, with interface values
 * wrapped on the way out and segment groups unwrapped on the way in. The enter and exit segment
 * groups map onto the delegee's start and end groups, so the two pairs of names refer to the same
 * values.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.routing.EdgeCellInfoDelegee;
import graph.routing.SegmentGroupDelegee;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.router.polyline.EdgeCellInfo;
import com.intellij.openapi.graph.layout.router.polyline.OrthogonalInterval;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.SegmentGroup;

public class EdgeCellInfoImpl extends GraphBase implements EdgeCellInfo {
  private final EdgeCellInfoDelegee _delegee;

  public EdgeCellInfoImpl(final EdgeCellInfoDelegee delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public int getBendCount() {
    return _delegee.getBendCount();
  }

  @Override
  public String toString() {
    return _delegee.toString();
  }

  /**
   * The type is a raw byte from the delegee, and no mapping of its values is done here.
   */
  public byte getType() {
    return _delegee.getType();
  }

  public int getEnterSegmentNo() {
    return _delegee.getEnterSegmentNo();
  }

  /**
   * The segment number is a plain int forwarded unchecked; getEnterSegmentNo reads back what is
   * stored on the delegee.
   */
  public void setEnterSegmentNo(int _i) {
    _delegee.setEnterSegmentNo(_i);
  }

  public int getExitSegmentNo() {
    return _delegee.getExitSegmentNo();
  }

  public void setExitSegmentNo(int _i) {
    _delegee.setExitSegmentNo(_i);
  }

  public SegmentGroup getEnterSegmentGroup() {
    // The enter segment group is the delegee's start group.
    return GraphBase.wrap(_delegee.getStartGroup(), SegmentGroup.class);
  }

  public void setEnterSegmentGroup(SegmentGroup _segmentGroup) {
    // Stores the group as the delegee's start group, in its unwrapped SegmentGroupDelegee form.
    _delegee.setStartGroup(GraphBase.unwrap(_segmentGroup, SegmentGroupDelegee.class));
  }

  public SegmentGroup getExitSegmentGroup() {
    // The exit segment group is the delegee's end group.
    return GraphBase.wrap(_delegee.getEndGroup(), SegmentGroup.class);
  }

  public void setExitSegmentGroup(SegmentGroup _segmentGroup) {
    // Stores the group as the delegee's end group, unwrapped the same way as the enter group.
    _delegee.setEndGroup(GraphBase.unwrap(_segmentGroup, SegmentGroupDelegee.class));
  }

  public PartitionCell getCell() {
    return GraphBase.wrap(_delegee.getCell(), PartitionCell.class);
  }

  public OrthogonalInterval getEnterInterval() {
    return GraphBase.wrap(_delegee.getEnterInterval(), OrthogonalInterval.class);
  }

  public OrthogonalInterval getExitInterval() {
    return GraphBase.wrap(_delegee.getExitInterval(), OrthogonalInterval.class);
  }

  public Direction getEnterDirection() {
    return GraphBase.wrap(_delegee.getEnterDirection(), Direction.class);
  }

  public Direction getExitDirection() {
    return GraphBase.wrap(_delegee.getExitDirection(), Direction.class);
  }

  /**
   * The delegee's list is wrapped as a YList, and its elements are not converted here.
   */
  public YList getCellSegmentInfos() {
    return GraphBase.wrap(_delegee.getCellSegmentInfos(), YList.class);
  }
}
