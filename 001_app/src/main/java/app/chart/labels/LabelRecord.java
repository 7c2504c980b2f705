package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.GroupingData;
import app.reflect.LayoutEdge;

public class LabelRecord {
  private Object targetCandidate;

  private Object sourceCandidate;

  private LayoutEdge edge;

  private GroupingData c0_2;

  private GroupingData c0_1;

  private LayoutEdge c0_0;

  public LabelRecord(LayoutEdge a0, GroupingData a1, GroupingData a2) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
  }

  public void markEndpoint(boolean a0) {
  }

  public LayoutEdge getEdge() {
    return edge;
  }

  public static LayoutEdge getEdge() {
    return null;
  }

  public Object getSourceCandidate() {
    return sourceCandidate;
  }

  public Object getTargetCandidate() {
    return targetCandidate;
  }

  public static Object setSourceCandidate(GroupingData a0) {
    return null;
  }

  public static Object setTargetCandidate(GroupingData a0) {
    return null;
  }
}
