package app.layout.engine.routing.graph;
// h26b draft: members from their callers; bodies still to write.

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
