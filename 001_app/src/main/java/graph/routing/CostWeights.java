package graph.routing;

/**
 * Penalties the router weighs routes by.
 */
public class CostWeights {
  private int bendPenalty;
  private int crossingPenalty;
  private int lengthPenalty;

  public int getBendPenalty() { return bendPenalty; }
  public void setBendPenalty(int p) { bendPenalty = p; }
  public int getCrossingPenalty() { return crossingPenalty; }
  public void setCrossingPenalty(int p) { crossingPenalty = p; }
  public int getLengthPenalty() { return lengthPenalty; }
  public void setLengthPenalty(int p) { lengthPenalty = p; }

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

  public void setBendCost(int p) { setBendPenalty(p); }

  // members the graph API wrapper PenaltySettingsImpl calls
  private double edgeLengthPenalty;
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

  public double getEdgeLengthPenalty() { return edgeLengthPenalty; }
  public void setEdgeLengthPenalty(double p0) { this.edgeLengthPenalty = p0; }
  public double getEdgeCrossingPenalty() { return edgeCrossingPenalty; }
  public void setEdgeCrossingPenalty(double p0) { this.edgeCrossingPenalty = p0; }
  public double getNodeCrossingPenalty() { return nodeCrossingPenalty; }
  public void setNodeCrossingPenalty(double p0) { this.nodeCrossingPenalty = p0; }
  public double getGroupNodeCrossingPenalty() { return groupNodeCrossingPenalty; }
  public void setGroupNodeCrossingPenalty(double p0) { this.groupNodeCrossingPenalty = p0; }
  public double getNodeLabelCrossingPenalty() { return nodeLabelCrossingPenalty; }
  public void setNodeLabelCrossingPenalty(double p0) { this.nodeLabelCrossingPenalty = p0; }
  public double getEdgeLabelCrossingPenalty() { return edgeLabelCrossingPenalty; }
  public void setEdgeLabelCrossingPenalty(double p0) { this.edgeLabelCrossingPenalty = p0; }
  public double getMinimalNodeToEdgeDistancePenalty() { return minimalNodeToEdgeDistancePenalty; }
  public void setMinimalNodeToEdgeDistancePenalty(double p0) { this.minimalNodeToEdgeDistancePenalty = p0; }
  public double getMinimalGroupNodeToEdgeDistancePenalty() { return minimalGroupNodeToEdgeDistancePenalty; }
  public void setMinimalGroupNodeToEdgeDistancePenalty(double p0) { this.minimalGroupNodeToEdgeDistancePenalty = p0; }
  public double getMinimalEdgeToEdgeDistancePenalty() { return minimalEdgeToEdgeDistancePenalty; }
  public void setMinimalEdgeToEdgeDistancePenalty(double p0) { this.minimalEdgeToEdgeDistancePenalty = p0; }
  public double getMinimalNodeCornerDistancePenalty() { return minimalNodeCornerDistancePenalty; }
  public void setMinimalNodeCornerDistancePenalty(double p0) { this.minimalNodeCornerDistancePenalty = p0; }
  public double getMinimalFirstLastSegmentLengthPenalty() { return minimalFirstLastSegmentLengthPenalty; }
  public void setMinimalFirstLastSegmentLengthPenalty(double p0) { this.minimalFirstLastSegmentLengthPenalty = p0; }
  public double getBendsInNodeToEdgeDistancePenalty() { return bendsInNodeToEdgeDistancePenalty; }
  public void setBendsInNodeToEdgeDistancePenalty(double p0) { this.bendsInNodeToEdgeDistancePenalty = p0; }
  public double getMonotonyViolationPenalty() { return monotonyViolationPenalty; }
  public void setMonotonyViolationPenalty(double p0) { this.monotonyViolationPenalty = p0; }
  public double getPartitionGridCellReentrancePenalty() { return partitionGridCellReentrancePenalty; }
  public double getReentryPenalty() { return partitionGridCellReentrancePenalty; }
  public void setPartitionGridCellReentrancePenalty(double p0) { this.partitionGridCellReentrancePenalty = p0; }
  public double getPortViolationPenalty() { return portViolationPenalty; }
  public void setPortViolationPenalty(double p0) { this.portViolationPenalty = p0; }
  public double getInvalidEdgeGroupingPenalty() { return invalidEdgeGroupingPenalty; }
  public void setInvalidEdgeGroupingPenalty(double p0) { this.invalidEdgeGroupingPenalty = p0; }
  public double getSingleSideSelfLoopPenalty() { return singleSideSelfLoopPenalty; }
  public void setSingleSideSelfLoopPenalty(double p0) { this.singleSideSelfLoopPenalty = p0; }
}
