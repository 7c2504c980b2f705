// Stand-in for the graph library's absent core: a part of the graph splitter (SplitGraph)
package app.graph.rewrite;

import app.graph.core.NodeMapping;
import app.reflect.Graph2;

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

  private Object layoutData;

  private Object routeTable;

  private EdgeSplitListener owner;

  private NodeMapping nodeMapping;

  private Graph2 graph;

  public Graph2 getGraph() {
    return graph;
  }

  public NodeMapping getNodeMapping() {
    return nodeMapping;
  }

  public void beginRewrite() {
  }

  public void endRewrite() {
  }

  /** No edge is reversed: the splitter keeps directions. */
  public boolean isReversed(LayoutEdge a0) {
    return false;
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
  }

  public void setOriginal(LayoutEdge a0, LayoutEdge a1) {
    splitEdgeOf.put(a1, a0);
  }

  public void connect(LayoutEdge a0, LayoutEdge a1) {
    partners.put(a0, a1);
    partners.put(a1, a0);
  }

  public void replaceEdge(LayoutNode a0, LayoutEdge a1, LayoutEdge a2) {
  }

  public Object getRouteTable() {
    return routeTable;
  }

  public void prepare() {
  }

  public void finish() {
  }

  public Object getLayoutData() {
    return layoutData;
  }

  public LayoutEdge getSplitEdge(LayoutEdge a0) {
    return splitEdgeOf.get(a0);
  }

  public boolean isSplit(LayoutEdge a0) {
    return splitEdges.containsKey(a0);
  }

  public boolean isSplitNode(LayoutNode a0) {
    return false;
  }

  public boolean isBendNode(LayoutNode a0) {
    return false;
  }

  public void registerSplitEdge(LayoutEdge a0) {
    registered.add(a0);
  }

  public void dispose() {
  }

  public XNodeList getSplitEdges(LayoutEdge a0) {
    return splitEdges.get(a0);
  }

  public void setSplitEdges(LayoutEdge a0, XNodeList a1) {
    splitEdges.put(a0, a1);
  }
}
