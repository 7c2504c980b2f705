package app.graph.grouping;

import app.reflect.Graph2;

import java.util.EventObject;

/**
 * A change of a group hierarchy: its type (0 node created, 1 node removed, 2 realizer changed, 3 and 8 nodes moved
 * to another graph, 10 and 11 the start and end of a bulk change), the graph concerned and what changed.
 */
public class HierarchyEvent extends EventObject {
  private final byte type;
  private final Graph2 parentGraph;
  private final Object changed;

  public HierarchyEvent(EditModel source, byte type, Graph2 parentGraph, Object changed) {
    // The source is always an EditModel, which DynamicValueField relies on when it casts it.
    super(source);
    this.type = type;
    this.parentGraph = parentGraph;
    this.changed = changed;
  }

  public byte getType() {
    return type;
  }

  public Graph2 getParentGraph() {
    return parentGraph;
  }

  public Object getChanged() {
    return changed;
  }
}
