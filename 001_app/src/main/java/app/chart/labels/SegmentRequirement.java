package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;

public class SegmentRequirement {
  private LayoutEdge edge;

  private Object minLastSegmentLength;

  private Object minFirstSegmentLength;

  public Object getMinFirstSegmentLength() {
    return minFirstSegmentLength;
  }

  public Object getMinLastSegmentLength() {
    return minLastSegmentLength;
  }

  public LayoutEdge getEdge() {
    return edge;
  }
}
