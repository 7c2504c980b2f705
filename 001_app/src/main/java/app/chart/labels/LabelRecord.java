package app.chart.labels;

import app.geom.hull.VectorD;
import app.layout.extras.GroupingData;
import app.reflect.LayoutEdge;

/**
 * What the label placer keeps per edge: the port candidates at both ends, the ends that touch a
 * group, and the directions the route leaves and enters by.
 */
public class LabelRecord {
  private final LayoutEdge edge;
  /**
   * The candidates may be replaced later, while the edge stays fixed for the record's life.
   */
  private GroupingData sourceCandidate;
  private GroupingData targetCandidate;
  private boolean sourceMarked;
  private boolean targetMarked;
  /**
   * Both directions stay null until they are set.
   */
  private VectorD sourceDirection;
  private VectorD targetDirection;

  public LabelRecord(LayoutEdge edge, GroupingData sourceCandidate, GroupingData targetCandidate) {
    this.edge = edge;
    this.sourceCandidate = sourceCandidate;
    this.targetCandidate = targetCandidate;
  }

  public LayoutEdge getEdge() { return edge; }
  public GroupingData getSourceCandidate() { return sourceCandidate; }
  public GroupingData getTargetCandidate() { return targetCandidate; }
  public void setSourceCandidate(GroupingData d) { sourceCandidate = d; }
  public void setTargetCandidate(GroupingData d) { targetCandidate = d; }

  /** Marks the source end (true) or the target end (false). */
  public void markEndpoint(boolean source) {
    // Marks only accumulate, and nothing here clears one once it is set.
    if (source) sourceMarked = true; else targetMarked = true;
  }

  /**
   * The flag reads as in markEndpoint: true asks about the source end.
   */
  public boolean isMarked(boolean source) { return source ? sourceMarked : targetMarked; }
  public void setSourceDirection(VectorD d) { sourceDirection = d; }
  public void setTargetDirection(VectorD d) { targetDirection = d; }
  public VectorD getSourceDirection() { return sourceDirection; }
  public VectorD getTargetDirection() { return targetDirection; }
}
