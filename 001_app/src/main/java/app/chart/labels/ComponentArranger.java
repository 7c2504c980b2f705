package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.EdgeLabelLayout2;

public class ComponentArranger {
  public static EdgeLabelLayout2[] accessGraph(ComponentArranger a0) {
    return null;
  }
}
