package app.layout.extras.grouping;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import layout.grouping.LayoutTransaction;

/**
 * Group lookups on a graph while a layout runs: the group node of a node, from the graph's
 * grouping keys.
 */
public class GroupingHelper {
  private final LayoutTransaction groups;

  public GroupingHelper(LayoutGraph2 graph) {
    this.groups = new LayoutTransaction(graph);
  }

  /** The node's group node, or null at the top level. */
  public LayoutNode groupOf(LayoutNode node) {
    LayoutNode parent = groups.getParent(node);
    // Children of the root count as top level, so they get null instead of the root node.
    return parent == groups.getRoot() ? null : parent;
  }

  /**
   * Releases the transaction. Call it once the lookups are done.
   */
  public void finish() {
    groups.dispose();
  }
}
