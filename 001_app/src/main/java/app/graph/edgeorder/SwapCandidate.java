package app.graph.edgeorder;

import app.reflect.LayoutNode;

/**
 * A possible swap: the node, the neighbour it would connect to, and the node between them.
 */
public class SwapCandidate {
  private final LayoutNode source;
  private final LayoutNode target;
  private final LayoutNode node;

  /**
   * The order of the arguments matters: source, target, then the node between them.
   */
  public SwapCandidate(LayoutNode source, LayoutNode target, LayoutNode node) {
    this.source = source;
    this.target = target;
    this.node = node;
  }

  public LayoutNode getSource() { return source; }
  public LayoutNode getTarget() { return target; }
  public LayoutNode getNode() { return node; }
}
