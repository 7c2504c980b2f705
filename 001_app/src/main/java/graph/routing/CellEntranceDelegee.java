package graph.routing;

import app.layout.extras.FlowDirection;
/**
 * An entrance of a path into a partition cell: the cell, the entrance before it and the value the
 * search stored for it.
 */
public class CellEntranceDelegee {
  private final PartitionCellDelegee cell;
  private CellEntranceDelegee previousEntrance;
  /**
   * Opaque here; whatever the search stores is returned as is.
   */
  private Object value;

  /**
   * previousEntrance links to the entrance before this one, so a path can be walked back from its
   * last entrance.
   */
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
  /**
   * costs and heuristicCosts are stored apart; nothing in this class combines them.
   */
  private double costs;
  private double heuristicCosts;
  private EdgeCellInfoDelegee previousEdgeCellInfo;

  /**
   * Replaces the link the constructor set.
   */
  public void setPreviousEntrance(CellEntranceDelegee previousEntrance) { this.previousEntrance = previousEntrance; }
  public graph.routing.OrthogonalIntervalDelegee getEnterInterval() { return enterInterval; }
  public void setEnterInterval(OrthogonalIntervalDelegee enterInterval) { this.enterInterval = enterInterval; }
  public FlowDirection getEnterDirection() { return enterDirection; }
  public void setEnterDirection(FlowDirection enterDirection) { this.enterDirection = enterDirection; }
  public double getCosts() { return costs; }
  public void setCosts(double costs) { this.costs = costs; }
  public double getHeuristicCosts() { return heuristicCosts; }
  public void setHeuristicCosts(double heuristicCosts) { this.heuristicCosts = heuristicCosts; }
  public graph.routing.EdgeCellInfoDelegee getPreviousEdgeCellInfo() { return previousEdgeCellInfo; }
  public void setPreviousEdgeCellInfo(EdgeCellInfoDelegee previousEdgeCellInfo) { this.previousEdgeCellInfo = previousEdgeCellInfo; }
}
