// Stand-in for the graph library's absent core: a part of the graph splitter (SplitGraph)
package app.graph.rewrite;

import app.graph.core.NodeMapping;
import app.layout.extras.LayoutGraph2;

import app.layout.events.EdgeSplitListener;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Link;
import app.reflect.XNodeList;

public class SplitGraph {
  private final java.util.Map<LayoutEdge, LayoutEdge> partners = new java.util.HashMap<>();
  private final java.util.Map<LayoutEdge, LayoutEdge> splitEdgeOf = new java.util.HashMap<>();
  private final java.util.Map<LayoutEdge, XNodeList> splitEdges = new java.util.HashMap<>();
  private final java.util.Set<LayoutEdge> registered = new java.util.HashSet<>();

  private final java.util.Set<LayoutEdge> reversed = new java.util.HashSet<>();
  private final java.util.Set<LayoutNode> splitNodes = new java.util.HashSet<>();
  private final java.util.Set<LayoutNode> bendNodes = new java.util.HashSet<>();
  private final java.util.Map<LayoutEdge, Link> cells = new java.util.HashMap<>();
  private final java.util.Map<LayoutNode, XNodeList> edgeLists = new java.util.HashMap<>();

  private final SplitData layoutData = new SplitData();

  private NodeMapping routeTable;

  private EdgeSplitListener owner;

  private NodeMapping nodeMapping;

  private LayoutGraph2 graph;

  public SplitGraph() {
  }

  public SplitGraph(LayoutGraph2 graph, NodeMapping routeTable) {
    this.graph = graph;
    this.routeTable = routeTable;
    this.nodeMapping = routeTable;
  }

  public LayoutGraph2 getGraph() {
    return graph;
  }

  public NodeMapping getNodeMapping() {
    return nodeMapping;
  }

  public void beginRewrite() {
  }

  public void endRewrite() {
  }

  public boolean isReversed(LayoutEdge a0) {
    return reversed.contains(a0);
  }

  public LayoutEdge getPartner(LayoutEdge a0) {
    return partners.get(a0);
  }

  public EdgeSplitListener getOwner() {
    return owner;
  }

  public void initSplitEdges(LayoutEdge a0, XNodeList a1) {
    splitEdges.put(a0, a1);
  }

  public void registerEdge(LayoutEdge a0) {
    registered.add(a0);
  }

  public void setCell(LayoutEdge a0, Link a1) {
    cells.put(a0, a1);
  }

  public void setOriginal(LayoutEdge a0, LayoutEdge a1) {
    splitEdgeOf.put(a1, a0);
  }

  public void connect(LayoutEdge a0, LayoutEdge a1) {
    partners.put(a0, a1);
    partners.put(a1, a0);
  }

  /** Replaces the edge in the node's edge list. */
  public void replaceEdge(LayoutNode a0, LayoutEdge a1, LayoutEdge a2) {
    XNodeList l = getEdgeList(a0);
    int i = l.indexOf(a1);
    if (i >= 0) {
      l.set(i, a2);
    } else {
      l.add(a2);
    }
  }

  /** The edges recorded at the node. */
  public XNodeList getEdgeList(LayoutNode a0) {
    return edgeLists.computeIfAbsent(a0, n -> new XNodeList());
  }

  public NodeMapping getRouteTable() {
    return routeTable;
  }

  public void prepare() {
  }

  public void finish() {
  }

  public SplitData getLayoutData() {
    return layoutData;
  }

  public LayoutEdge getSplitEdge(LayoutEdge a0) {
    return splitEdgeOf.get(a0);
  }

  public boolean isSplit(LayoutEdge a0) {
    return splitEdges.containsKey(a0);
  }

  public boolean isSplitNode(LayoutNode a0) {
    return splitNodes.contains(a0);
  }

  public boolean isBendNode(LayoutNode a0) {
    return bendNodes.contains(a0);
  }

  public void registerSplitEdge(LayoutEdge a0) {
    registered.add(a0);
  }

  public void dispose() {
  }

  /** The layout data of the split graph: the mode it was given. */
  public static class SplitData {
    private int mode;

    public int getMode() {
      return mode;
    }
  }

  public XNodeList getSplitEdges(LayoutEdge a0) {
    return splitEdges.get(a0);
  }

  public void setSplitEdges(LayoutEdge a0, XNodeList a1) {
    splitEdges.put(a0, a1);
  }
}
