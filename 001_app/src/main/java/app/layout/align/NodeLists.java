package app.layout.align;

import app.reflect.LayoutNode;
import app.reflect.TNodeList;

/**
 * Node lists.
 */
public final class NodeLists {
  private NodeLists() {
  }

  /** A list holding the one node. */
  public static TNodeList of(LayoutNode node) {
    // The list starts with exactly this node.
    return new TNodeList(node);
  }
}
