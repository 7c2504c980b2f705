package graph.routing;

import app.layout.extras.FlowDirection;
/**
 * An entrance of a path into a partition cell: the cell, the entrance before it and the value the
 * search stored for it.
 */
public class CellEntranceDelegee {
  private final PartitionCellDelegee cell;
  private CellEntranceDelegee previousEntrance;
  private Object value;

  public CellEntranceDelegee(PartitionCellDelegee cell, CellEntranceDelegee previousEntrance) {
    this.cell = cell;
    this.previousEntrance = previousEntrance;
  }

  public PartitionCellDelegee getCell() {
    return cell;
  }

  public CellEntranceDelegee getPreviousEntrance() {
    return previousEntrance;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  // members the graph API wrapper CellEntranceImpl calls
  private OrthogonalIntervalDelegee enterInterval;
  private FlowDirection enterDirection;
  private double costs;
  private double heuristicCosts;
  private EdgeCellInfoDelegee previousEdgeCellInfo;

  public void setPreviousEntrance(CellEntranceDelegee p0) { this.previousEntrance = p0; }
  public graph.routing.OrthogonalIntervalDelegee getEnterInterval() { return enterInterval; }
  public void setEnterInterval(OrthogonalIntervalDelegee p0) { this.enterInterval = p0; }
  public FlowDirection getEnterDirection() { return enterDirection; }
  public void setEnterDirection(FlowDirection p0) { this.enterDirection = p0; }
  public double getCosts() { return costs; }
  public void setCosts(double p0) { this.costs = p0; }
  public double getHeuristicCosts() { return heuristicCosts; }
  public void setHeuristicCosts(double p0) { this.heuristicCosts = p0; }
  public graph.routing.EdgeCellInfoDelegee getPreviousEdgeCellInfo() { return previousEdgeCellInfo; }
  public void setPreviousEdgeCellInfo(EdgeCellInfoDelegee p0) { this.previousEdgeCellInfo = p0; }
}
