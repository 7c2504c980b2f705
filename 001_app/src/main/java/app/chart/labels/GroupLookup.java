package app.chart.labels;

import app.graph.Action2;
import app.reflect.ValueReader;

/**
 * Node ids while the placer's temporary box node exists: the original id, or the node itself for a
 * node that has none (the temporary node).
 */
public class GroupLookup extends Action2 {
  private final EdgeLabelPlacer owner;
  private final ValueReader originalIds;

  public GroupLookup(EdgeLabelPlacer owner, ValueReader originalIds) {
    this.owner = owner;
    this.originalIds = originalIds;
  }

  public Object get(Object node) {
    Object id = originalIds.get(node);
    // A node without an original id answers itself, so every non-null node, the temporary one
    // included, gets a non-null id.
    return id == null ? node : id;
  }
}
