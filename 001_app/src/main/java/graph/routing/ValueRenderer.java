package graph.routing;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class ValueRenderer {
  public static LayoutNode getNodes(ValueRenderer a0) {
    return null;
  }

  public static int indexMap(ValueRenderer a0) {
    return 0;
  }
}
