package graph.routing;

/**
 * Penalties the router weighs routes by.
 */
public class CostWeights {
  /**
   * The three int penalties and the double penalties are separate sets; copy carries both.
   */
  private int bendPenalty;
  private int crossingPenalty;
  private int lengthPenalty;

  public int getBendPenalty() { return bendPenalty; }
  public void setBendPenalty(int p) { bendPenalty = p; }
  public int getCrossingPenalty() { return crossingPenalty; }
  public void setCrossingPenalty(int p) { crossingPenalty = p; }
  public int getLengthPenalty() { return lengthPenalty; }
  public void setLengthPenalty(int p) { lengthPenalty = p; }

  /**
   * Copies field by field, so a new penalty field must be added here as well, or copies get it as
   * 0.
   */
  public CostWeights copy() {
    CostWeights c = new CostWeights();
    c.bendPenalty = bendPenalty;
    c.crossingPenalty = crossingPenalty;
    c.lengthPenalty = lengthPenalty;
    c.edgeLengthPenalty = edgeLengthPenalty;
    c.edgeCrossingPenalty = edgeCrossingPenalty;
    c.nodeCrossingPenalty = nodeCrossingPenalty;
    c.groupNodeCrossingPenalty = groupNodeCrossingPenalty;
    c.nodeLabelCrossingPenalty = nodeLabelCrossingPenalty;
    c.edgeLabelCrossingPenalty = edgeLabelCrossingPenalty;
    c.minimalNodeToEdgeDistancePenalty = minimalNodeToEdgeDistancePenalty;
    c.minimalGroupNodeToEdgeDistancePenalty = minimalGroupNodeToEdgeDistancePenalty;
    c.minimalEdgeToEdgeDistancePenalty = minimalEdgeToEdgeDistancePenalty;
    c.minimalNodeCornerDistancePenalty = minimalNodeCornerDistancePenalty;
    c.minimalFirstLastSegmentLengthPenalty = minimalFirstLastSegmentLengthPenalty;
    c.bendsInNodeToEdgeDistancePenalty = bendsInNodeToEdgeDistancePenalty;
    c.monotonyViolationPenalty = monotonyViolationPenalty;
    c.partitionGridCellReentrancePenalty = partitionGridCellReentrancePenalty;
    c.portViolationPenalty = portViolationPenalty;
    c.invalidEdgeGroupingPenalty = invalidEdgeGroupingPenalty;
    c.singleSideSelfLoopPenalty = singleSideSelfLoopPenalty;
    return c;
  }

  /**
   * Same as setBendPenalty.
   */
  public void setBendCost(int p) { setBendPenalty(p); }

  // members the graph API wrapper PenaltySettingsImpl calls
  private double edgeLengthPenalty;
  /**
   * Every double penalty is 0 until set.
   */
  private double edgeCrossingPenalty;
  private double nodeCrossingPenalty;
  private double groupNodeCrossingPenalty;
  private double nodeLabelCrossingPenalty;
  private double edgeLabelCrossingPenalty;
  private double minimalNodeToEdgeDistancePenalty;
  private double minimalGroupNodeToEdgeDistancePenalty;
  private double minimalEdgeToEdgeDistancePenalty;
  private double minimalNodeCornerDistancePenalty;
  private double minimalFirstLastSegmentLengthPenalty;
  private double bendsInNodeToEdgeDistancePenalty;
  private double monotonyViolationPenalty;
  private double partitionGridCellReentrancePenalty;
  private double portViolationPenalty;
  private double invalidEdgeGroupingPenalty;
  private double singleSideSelfLoopPenalty;

  /**
   * The setters take any value, negatives and NaN included, without checks.
   */
  public double getEdgeLengthPenalty() { return edgeLengthPenalty; }
  public void setEdgeLengthPenalty(double edgeLengthPenalty) { this.edgeLengthPenalty = edgeLengthPenalty; }
  public double getEdgeCrossingPenalty() { return edgeCrossingPenalty; }
  public void setEdgeCrossingPenalty(double edgeCrossingPenalty) { this.edgeCrossingPenalty = edgeCrossingPenalty; }
  public double getNodeCrossingPenalty() { return nodeCrossingPenalty; }
  public void setNodeCrossingPenalty(double nodeCrossingPenalty) { this.nodeCrossingPenalty = nodeCrossingPenalty; }
  public double getGroupNodeCrossingPenalty() { return groupNodeCrossingPenalty; }
  public void setGroupNodeCrossingPenalty(double groupNodeCrossingPenalty) { this.groupNodeCrossingPenalty = groupNodeCrossingPenalty; }
  public double getNodeLabelCrossingPenalty() { return nodeLabelCrossingPenalty; }
  public void setNodeLabelCrossingPenalty(double nodeLabelCrossingPenalty) { this.nodeLabelCrossingPenalty = nodeLabelCrossingPenalty; }
  public double getEdgeLabelCrossingPenalty() { return edgeLabelCrossingPenalty; }
  public void setEdgeLabelCrossingPenalty(double edgeLabelCrossingPenalty) { this.edgeLabelCrossingPenalty = edgeLabelCrossingPenalty; }
  public double getMinimalNodeToEdgeDistancePenalty() { return minimalNodeToEdgeDistancePenalty; }
  public void setMinimalNodeToEdgeDistancePenalty(double minimalNodeToEdgeDistancePenalty) { this.minimalNodeToEdgeDistancePenalty = minimalNodeToEdgeDistancePenalty; }
  public double getMinimalGroupNodeToEdgeDistancePenalty() { return minimalGroupNodeToEdgeDistancePenalty; }
  public void setMinimalGroupNodeToEdgeDistancePenalty(double minimalGroupNodeToEdgeDistancePenalty) { this.minimalGroupNodeToEdgeDistancePenalty = minimalGroupNodeToEdgeDistancePenalty; }
  public double getMinimalEdgeToEdgeDistancePenalty() { return minimalEdgeToEdgeDistancePenalty; }
  public void setMinimalEdgeToEdgeDistancePenalty(double minimalEdgeToEdgeDistancePenalty) { this.minimalEdgeToEdgeDistancePenalty = minimalEdgeToEdgeDistancePenalty; }
  public double getMinimalNodeCornerDistancePenalty() { return minimalNodeCornerDistancePenalty; }
  public void setMinimalNodeCornerDistancePenalty(double minimalNodeCornerDistancePenalty) { this.minimalNodeCornerDistancePenalty = minimalNodeCornerDistancePenalty; }
  public double getMinimalFirstLastSegmentLengthPenalty() { return minimalFirstLastSegmentLengthPenalty; }
  public void setMinimalFirstLastSegmentLengthPenalty(double minimalFirstLastSegmentLengthPenalty) { this.minimalFirstLastSegmentLengthPenalty = minimalFirstLastSegmentLengthPenalty; }
  public double getBendsInNodeToEdgeDistancePenalty() { return bendsInNodeToEdgeDistancePenalty; }
  public void setBendsInNodeToEdgeDistancePenalty(double bendsInNodeToEdgeDistancePenalty) { this.bendsInNodeToEdgeDistancePenalty = bendsInNodeToEdgeDistancePenalty; }
  public double getMonotonyViolationPenalty() { return monotonyViolationPenalty; }
  public void setMonotonyViolationPenalty(double monotonyViolationPenalty) { this.monotonyViolationPenalty = monotonyViolationPenalty; }
  public double getPartitionGridCellReentrancePenalty() { return partitionGridCellReentrancePenalty; }
  /**
   * Returns the same value as getPartitionGridCellReentrancePenalty.
   */
  public double getReentryPenalty() { return partitionGridCellReentrancePenalty; }
  public void setPartitionGridCellReentrancePenalty(double partitionGridCellReentrancePenalty) { this.partitionGridCellReentrancePenalty = partitionGridCellReentrancePenalty; }
  public double getPortViolationPenalty() { return portViolationPenalty; }
  public void setPortViolationPenalty(double portViolationPenalty) { this.portViolationPenalty = portViolationPenalty; }
  public double getInvalidEdgeGroupingPenalty() { return invalidEdgeGroupingPenalty; }
  public void setInvalidEdgeGroupingPenalty(double invalidEdgeGroupingPenalty) { this.invalidEdgeGroupingPenalty = invalidEdgeGroupingPenalty; }
  public double getSingleSideSelfLoopPenalty() { return singleSideSelfLoopPenalty; }
  public void setSingleSideSelfLoopPenalty(double singleSideSelfLoopPenalty) { this.singleSideSelfLoopPenalty = singleSideSelfLoopPenalty; }
}
