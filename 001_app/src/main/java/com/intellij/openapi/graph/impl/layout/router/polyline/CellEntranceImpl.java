/*
 * Adapts a cell entrance to the public CellEntrance interface by forwarding to a
 * CellEntranceDelegee. An entrance holds a partition cell, an enter interval and direction, a cost
 * and a heuristic cost, and links to a previous entrance and a previous edge cell info, so
 * entrances can be chained backwards. Getters wrap the delegee's values into public types, and
 * setters unwrap their argument to the delegee's type first. The two cost values are plain doubles
 * that pass through unconverted.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.extras.FlowDirection;
import graph.routing.CellEntranceDelegee;
import graph.routing.EdgeCellInfoDelegee;
import graph.routing.OrthogonalIntervalDelegee;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.router.polyline.CellEntrance;
import com.intellij.openapi.graph.layout.router.polyline.EdgeCellInfo;
import com.intellij.openapi.graph.layout.router.polyline.OrthogonalInterval;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

public class CellEntranceImpl extends GraphBase implements CellEntrance {
  /**
   * Typed reference to the same delegee that the superclass receives, used for every forwarded
   * call.
   */
  private final CellEntranceDelegee _delegee;

  public CellEntranceImpl(final CellEntranceDelegee delegee) {
    super(delegee);
    _delegee = delegee;
  }

  @Override
  public String toString() {
    return _delegee.toString();
  }

  public PartitionCell getCell() {
    return GraphBase.wrap(_delegee.getCell(), PartitionCell.class);
  }

  /**
   * Calling this repeatedly walks back along the chain of linked entrances; the link itself is
   * stored on the delegee.
   */
  public CellEntrance getPreviousEntrance() {
    return GraphBase.wrap(_delegee.getPreviousEntrance(), CellEntrance.class);
  }

  public void setPreviousEntrance(CellEntrance _cellEntrance) {
    // The argument must unwrap to a CellEntranceDelegee, because the delegee stores only that
    // form.
    _delegee.setPreviousEntrance(GraphBase.unwrap(_cellEntrance, CellEntranceDelegee.class));
  }

  public OrthogonalInterval getEnterInterval() {
    return GraphBase.wrap(_delegee.getEnterInterval(), OrthogonalInterval.class);
  }

  public void setEnterInterval(OrthogonalInterval _orthogonalInterval) {
    _delegee.setEnterInterval(GraphBase.unwrap(_orthogonalInterval, OrthogonalIntervalDelegee.class));
  }

  public Direction getEnterDirection() {
    return GraphBase.wrap(_delegee.getEnterDirection(), Direction.class);
  }

  public void setEnterDirection(Direction _direction) {
    // The public Direction is unwrapped to FlowDirection, the delegee's direction type;
    // getEnterDirection wraps it back into a Direction.
    _delegee.setEnterDirection(GraphBase.unwrap(_direction, FlowDirection.class));
  }

  public double getCosts() {
    return _delegee.getCosts();
  }

  public void setCosts(double _v) {
    _delegee.setCosts(_v);
  }

  /**
   * The heuristic cost is kept apart from the cost, and both are forwarded without any range check
   * here.
   */
  public double getHeuristicCosts() {
    return _delegee.getHeuristicCosts();
  }

  public void setHeuristicCosts(double _v) {
    _delegee.setHeuristicCosts(_v);
  }

  public EdgeCellInfo getPreviousEdgeCellInfo() {
    return GraphBase.wrap(_delegee.getPreviousEdgeCellInfo(), EdgeCellInfo.class);
  }

  public void setPreviousEdgeCellInfo(EdgeCellInfo _edgeCellInfo) {
    // The edge cell info is unwrapped to EdgeCellInfoDelegee, matching the type that
    // getPreviousEdgeCellInfo wraps back.
    _delegee.setPreviousEdgeCellInfo(
            GraphBase.unwrap(_edgeCellInfo, EdgeCellInfoDelegee.class));
  }
}
