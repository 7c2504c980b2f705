package graph.routing;

import app.reflect.LayoutEdge;

/**
 * A key that is equal for the same edge.
 */
public class FocusTracker {
  private final LayoutEdge edge;

  public FocusTracker(LayoutEdge edge) {
    this.edge = edge;
  }

  public boolean equals(Object o) {
    // Equality and hash both use the identity of the edge, not its own equals.
    return o instanceof FocusTracker && ((FocusTracker) o).edge == edge;
  }

  public int hashCode() {
    return System.identityHashCode(edge);
  }
}
