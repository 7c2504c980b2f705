package app.layout.engine.routing.tree;

import app.reflect.LayoutNode;

/**
 * A route tree item standing for a node.
 */
public class NodeItem extends VisitItem {
  private final LayoutNode node;

  public NodeItem(LayoutNode node) {
    // A node item is never the root and never an empty slot.
    super(false, false);
    this.node = node;
  }

  public LayoutNode getNode() { return node; }
}
