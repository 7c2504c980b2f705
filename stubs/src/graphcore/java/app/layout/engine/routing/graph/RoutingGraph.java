// Stand-in for the graph library's absent core: the routing graph of the route builder
package app.layout.engine.routing.graph;

import app.layout.engine.routing.tree.NodeIndex;
import app.reflect.XNodeList;

import app.reflect.LayoutEdge;

public class RoutingGraph {
  private NodeIndex nodeIndex;

  private Object layoutGraph;

  public Object getLayoutGraph() {
    return layoutGraph;
  }

  public NodeIndex getNodeIndex() {
    return nodeIndex;
  }

  public XNodeList listOf(LayoutEdge a0) {
    return null;
  }

  public LayoutEdge parentOf(LayoutEdge a0) {
    return null;
  }

  public XNodeList segmentsOf(LayoutEdge a0) {
    return null;
  }

  public boolean isRemoved(LayoutEdge a0) {
    return false;
  }
}
