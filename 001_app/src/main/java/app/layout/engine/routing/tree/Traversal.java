package app.layout.engine.routing.tree;
// h26b draft: members from their callers; bodies still to write.

import app.routing.BoundsCollector;
import app.routing.NodeCollector;

public class Traversal {
  public static void visit(BoundsCollector a0, NodeIndex a1) {
  }

  public static void visit(NodeCollector a0, NodeIndex a1) {
  }
}
