package app.chart.labels;

import app.reflect.LayoutEdge;

/**
 * How long an edge's first and last segments must be at least.
 */
public class SegmentRequirement {
  private final LayoutEdge edge;
  private final double minFirstSegmentLength;
  private final double minLastSegmentLength;

  /**
   * The first and last minimums are kept separately per edge. Both are stored as given, without
   * checks.
   */
  public SegmentRequirement(LayoutEdge edge, double minFirstSegmentLength, double minLastSegmentLength) {
    this.edge = edge;
    this.minFirstSegmentLength = minFirstSegmentLength;
    this.minLastSegmentLength = minLastSegmentLength;
  }

  public LayoutEdge getEdge() { return edge; }
  public double getMinFirstSegmentLength() { return minFirstSegmentLength; }
  public double getMinLastSegmentLength() { return minLastSegmentLength; }
}
