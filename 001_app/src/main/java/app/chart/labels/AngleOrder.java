package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;

import app.reflect.LayoutNode;

public class AngleOrder {
  private LayoutNode root;

  private boolean grouped;

  private NodeCursor nodeCursor;

  private XNodeList edges;

  public boolean contains(LayoutNode a0) {
    return false;
  }

  public TNodeList nodes() {
    return null;
  }

  public XNodeList getEdges() {
    return edges;
  }

  public NodeCursor getNodeCursor() {
    return nodeCursor;
  }

  public boolean isGrouped() {
    return grouped;
  }

  public LayoutNode getRoot() {
    return root;
  }
}
