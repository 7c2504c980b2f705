// Stand-in for the graph library's absent core: the routing context of the edge router (buckets, groups, layers)
package app.layout.routing.context;

import app.reflect.Graph2;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public class RoutingContext {
  private Graph2 graph;

  public Graph2 getGraph() {
    return graph;
  }

  public boolean isBucketed(LayoutEdge a0) {
    return false;
  }

  public boolean getGroup(LayoutEdge a0) {
    return false;
  }

  public void addToBucket(LayoutEdge a0) {
  }

  public boolean isRouted(LayoutNode a0) {
    return false;
  }

  public Layer getLayer(LayoutEdge a0) {
    return null;
  }
}
