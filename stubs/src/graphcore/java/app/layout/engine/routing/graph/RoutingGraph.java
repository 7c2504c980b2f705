// Stand-in for the graph library's absent core: the routing graph of the route builder
package app.layout.engine.routing.graph;

import app.layout.engine.routing.tree.NodeIndex;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.XNodeList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RoutingGraph {
  private final NodeIndex nodeIndex;
  private final Object layoutGraph;
  private final Map<LayoutEdge, XNodeList> lists = new HashMap<>();
  private final Map<LayoutEdge, LayoutEdge> parents = new HashMap<>();
  private final Map<LayoutEdge, XNodeList> segments = new HashMap<>();
  private final Map<LayoutNode, XNodeList> nodeEdges = new HashMap<>();
  private final Set<LayoutEdge> removed = new HashSet<>();

  public RoutingGraph(Object layoutGraph, NodeIndex nodeIndex) {
    this.layoutGraph = layoutGraph;
    this.nodeIndex = nodeIndex;
  }

  public Object getLayoutGraph() {
    return layoutGraph;
  }

  public NodeIndex getNodeIndex() {
    return nodeIndex;
  }

  /** The chain the edge was split into, or null when it was not split. */
  public XNodeList listOf(LayoutEdge e) {
    return lists.get(e);
  }

  public LayoutEdge parentOf(LayoutEdge e) {
    return parents.get(e);
  }

  public XNodeList segmentsOf(LayoutEdge e) {
    return segments.get(e);
  }

  public XNodeList nodesOf(LayoutNode node) {
    return nodeEdges.computeIfAbsent(node, n -> new XNodeList());
  }

  public boolean isRemoved(LayoutEdge e) {
    return removed.contains(e);
  }
}
