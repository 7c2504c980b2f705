package app.layout.align;

import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import graph.layout.GraphTraversal;

/**
 * Collects the nodes a traversal discovers, in discovery order.
 */
public class NodeCollector extends GraphTraversal {
  private final CellLayoutTask owner;
  private final TNodeList order;

  public NodeCollector(CellLayoutTask owner, TNodeList order) {
    this.owner = owner;
    this.order = order;
  }

  /**
   * Appends on discovery, so the list holds nodes in the order they were first reached. The
   * discovery time is not used.
   */
  protected void onDiscover(LayoutNode node, int discoveryTime) {
    order.add(node);
  }
}
