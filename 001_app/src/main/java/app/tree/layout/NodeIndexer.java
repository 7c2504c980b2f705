package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class NodeIndexer {
  public LayoutNode toLayoutNode(LayoutNode a0) {
    return null;
  }

  public static Object indexMap(NodeIndexer a0) {
    return null;
  }
}
