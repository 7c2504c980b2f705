package app.edgelayout;

import app.reflect.LayoutEdge;

/**
 * Marks a node that stands for a group of edges: the edge it groups.
 */
public class GroupMarker {
  /**
   * Fixed at construction; one marker refers to exactly one edge.
   */
  private final LayoutEdge edge;

  public GroupMarker(LayoutEdge edge) {
    this.edge = edge;
  }

  public LayoutEdge getEdge() { return edge; }
}
