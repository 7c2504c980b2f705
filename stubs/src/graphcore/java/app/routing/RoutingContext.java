// Stand-in for the graph library's absent core: a part of the node split router (RoutingContext)
package app.routing;

import java.util.HashMap;
import java.util.Map;

public class RoutingContext {
  public static final boolean OFF = false;

  private final SplitRouter router = new SplitRouter();
  private final SplitRouterGraph graph = new SplitRouterGraph();
  private Map<Object, Object> weights;
  private Map<Object, Object> labels;
  private final Map<Object, Object> widthsOut = new HashMap<>();
  private final Map<Object, Object> labelsOut = new HashMap<>();
  private final Map<Object, Object> sides = new HashMap<>();

  public static SplitRouter router(RoutingContext c) {
    return c.router;
  }

  public static SplitRouterGraph graph(RoutingContext c) {
    return c.graph;
  }

  /** The node widths given to the router, or null when none were given. */
  public static Map<Object, Object> weightsOf(RoutingContext c) {
    return c.weights;
  }

  /** The node labels given to the router, or null when none were given. */
  public static Map<Object, Object> labelsOf(RoutingContext c) {
    return c.labels;
  }

  public static Map<Object, Object> widths(RoutingContext c) {
    return c.widthsOut;
  }

  public static Map<Object, Object> labelsOut(RoutingContext c) {
    return c.labelsOut;
  }

  public static Map<Object, Object> sides(RoutingContext c) {
    return c.sides;
  }
}
