package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class LabelState {
  public LayoutNode sourceNode;

  public LayoutNode targetNode;

  public Object sourcePoints;

  public Object targetPoints;
}
