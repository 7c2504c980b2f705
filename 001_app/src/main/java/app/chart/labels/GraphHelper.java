package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class GraphHelper {
  public static final Object DEFAULT_INSETS = "DEFAULT_INSETS";  // insets = r == null ? GraphHelper.DEFAULT_INSETS : r;

  public static LayoutNode createPointNode(Object a0, Object a1, Object a2) {  // LayoutNode n = GraphHelper.createPointNode(graph, x, y);
    return null;
  }
}
