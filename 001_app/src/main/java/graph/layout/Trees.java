package graph.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

/**
 * Tree queries.
 */
public final class Trees {
  private Trees() {
  }

  /** The root of the tree: a node without incoming edges. */
  public static LayoutNode findRoot(LayoutGraph2 tree) {
    // Delegates, so a graph where every node has an incoming edge gives its first node, and an
    // empty one gives null.
    return GraphUtil.findRoot(tree);
  }
}
