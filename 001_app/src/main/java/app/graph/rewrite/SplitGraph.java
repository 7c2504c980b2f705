package app.graph.rewrite;
// h26b draft: members from their callers; bodies still to write.

import app.graph.core.NodeMapping;
import app.reflect.Graph2;

import app.layout.events.EdgeSplitListener;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Link;
import app.reflect.XNodeList;

public class SplitGraph {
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

  public boolean isReversed(LayoutEdge a0) {
    return false;
  }

  public LayoutEdge getPartner(LayoutEdge a0) {
    return false;
  }

  public EdgeSplitListener getOwner() {
    return owner;
  }

  public void initSplitEdges(LayoutEdge a0, XNodeList a1) {
  }

  public void registerEdge(LayoutEdge a0) {
  }

  public void setCell(LayoutEdge a0, Link a1) {
  }

  public void setOriginal(LayoutEdge a0, LayoutEdge a1) {
  }

  public void connect(LayoutEdge a0, LayoutEdge a1) {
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
    return null;
  }

  public boolean isSplit(LayoutEdge a0) {
    return false;
  }

  public boolean isSplitNode(LayoutNode a0) {
    return false;
  }

  public boolean isBendNode(LayoutNode a0) {
    return false;
  }

  public void registerSplitEdge(LayoutEdge a0) {
  }

  public void dispose() {
  }

  public XNodeList getSplitEdges(LayoutEdge a0) {
    return null;
  }

  public void setSplitEdges(LayoutEdge a0, XNodeList a1) {
  }
}
