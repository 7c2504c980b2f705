// Stand-in for the graph library's absent core: the routing context of the edge router (buckets, groups, layers; holds what it is given)
package app.layout.routing.context;

import app.reflect.Graph2;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RoutingContext {
  private Graph2 graph;
  private final Map<LayoutEdge, String> groups = new HashMap<>();
  private final Set<LayoutEdge> bucketed = new HashSet<>();
  private final Set<LayoutNode> routed = new HashSet<>();
  private final Map<LayoutEdge, Layer> layers = new HashMap<>();

  public Graph2 getGraph() {
    return graph;
  }

  public boolean isBucketed(LayoutEdge a0) {
    return bucketed.contains(a0);
  }

  /** The edge's group id, null for an ungrouped edge. */
  public String getGroup(LayoutEdge a0) {
    return groups.get(a0);
  }

  public void addToBucket(LayoutEdge a0) {
    bucketed.add(a0);
  }

  public boolean isRouted(LayoutNode a0) {
    return routed.contains(a0);
  }

  public Layer getLayer(LayoutEdge a0) {
    return layers.get(a0);
  }
}
