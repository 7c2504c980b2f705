package app.chart.labels;

import app.graph.Action2;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

/**
 * Parent ids while the placer's temporary box node exists: that node gets the given parent id,
 * every other node its original one.
 */
public class PortLookup extends Action2 {
  private final EdgeLabelPlacer owner;
  private final LayoutNode boxNode;
  private final Object boxParentId;
  private final ValueReader originalParentIds;

  public PortLookup(EdgeLabelPlacer owner, LayoutNode boxNode, Object boxParentId, ValueReader originalParentIds) {
    this.owner = owner;
    this.boxNode = boxNode;
    this.boxParentId = boxParentId;
    this.originalParentIds = originalParentIds;
  }

  public Object get(Object node) {
    // The test is by identity, so only that exact node gets the given parent id. Every other node
    // is answered from the original ids.
    return node == boxNode ? boxParentId : originalParentIds.get(node);
  }
}
