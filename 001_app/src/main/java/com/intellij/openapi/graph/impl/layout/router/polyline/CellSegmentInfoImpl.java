/*
 * Extends the common segment adapter so that it also gives the partition cell a segment belongs
 * to, forwarding to a CellSegmentInfoDelegee.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.routing.CellSegmentInfoDelegee;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.router.polyline.CellSegmentInfo;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

public class CellSegmentInfoImpl extends AbstractSegmentInfoImpl implements CellSegmentInfo {
  private final CellSegmentInfoDelegee _delegee;

  public CellSegmentInfoImpl(final CellSegmentInfoDelegee delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * Overrides the inherited getDirection so that the call goes through the cell-segment delegee
   * type; the result is wrapped into a Direction the same way.
   */
  @Override
  public Direction getDirection() {
    return GraphBase.wrap(_delegee.getDirection(), Direction.class);
  }

  public PartitionCell getCell() {
    return GraphBase.wrap(_delegee.getCell(), PartitionCell.class);
  }
}
