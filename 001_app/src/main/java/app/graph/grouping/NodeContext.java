package app.graph.grouping;

import app.reflect.LayoutNode;

/** What the hierarchy keeps for an edge between nodes of different graphs: its real ends and attributes. */
public interface NodeContext {
  /**
   * The real end nodes, which may lie in graphs other than the edge's.
   */
  LayoutNode getSourceNode();

  LayoutNode getTargetNode();

  Object getProperty(String name);

  Object getAttribute(String name);

  Object setAttribute(String key, Object value);
}
