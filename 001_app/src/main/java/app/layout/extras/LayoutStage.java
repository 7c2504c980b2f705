package app.layout.extras;

import app.graph.Action2;
import app.reflect.ValueReader;

/**
 * Node ids while the edge label layouter runs: the given id, or the node itself where it has none.
 */
public class LayoutStage extends Action2 {
  private final EdgeLabelLayouter owner;
  private final ValueReader nodeIds;

  public LayoutStage(EdgeLabelLayouter owner, ValueReader nodeIds) {
    this.owner = owner;
    this.nodeIds = nodeIds;
  }

  /**
   * Falls back to the node itself, so a node with no entry in nodeIds still gets a non-null id.
   */
  public Object get(Object node) {
    Object id = nodeIds.get(node);
    return id == null ? node : id;
  }
}
