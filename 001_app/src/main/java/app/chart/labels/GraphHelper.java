package app.chart.labels;

import app.geom.hull.Insets2;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

/**
 * Helpers for the edge node states: default insets, and a point node (a node of no size at a place).
 */
public final class GraphHelper {
  /**
   * This is a single instance with all insets zero, shared by every caller.
   */
  public static final Insets2 DEFAULT_INSETS = new Insets2(0, 0, 0, 0);

  private GraphHelper() {
  }

  public static LayoutNode createPointNode(LayoutGraph2 graph, double x, double y) {
    LayoutNode n = graph.createNode();
    graph.setNodeCorner(n, 0, 0);
    // The center is set last, so the node ends up centered on (x, y).
    graph.setNodeCenter(n, x, y);
    return n;
  }
}
