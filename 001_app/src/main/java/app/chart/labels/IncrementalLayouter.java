package app.chart.labels;

import app.reflect.LayoutEdge;
import app.reflect.ValueReader;

/**
 * Keys and checks of the incremental router: the edges to route straight, and whether an edge end
 * has a port or group constraint in the given data. {@link #stopFlag} stops the routing loops
 * after one round (debug).
 */
public class IncrementalLayouter {
  /**
   * This flag is static and mutable, so setting it affects every router in the process until it is
   * cleared.
   */
  public static boolean stopFlag;
  public static final Object STRAIGHT_EDGES_KEY = "app.chart.labels.IncrementalLayouter.STRAIGHT_EDGES_KEY";

  public static boolean hasPortConstraint(LayoutEdge edge, ValueReader ports) {
    // A missing map (null) means no constraint, and so does a null value for the edge.
    return ports != null && ports.get(edge) != null;
  }

  public static boolean hasGroupConstraint(LayoutEdge edge, ValueReader groups) {
    return groups != null && groups.get(edge) != null;
  }
}
