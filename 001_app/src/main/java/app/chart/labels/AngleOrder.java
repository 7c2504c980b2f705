package app.chart.labels;

import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;

/**
 * A component around a root node: its nodes and edges, and whether it is grouped.
 */
public class AngleOrder {
  private final LayoutNode root;
  private final TNodeList nodes;
  private final XNodeList edges;
  private final boolean grouped;

  /**
   * The lists are held as given, not copied, so later changes to them show through nodes(),
   * getEdges() and contains.
   */
  public AngleOrder(LayoutNode root, TNodeList nodes, XNodeList edges, boolean grouped) {
    this.root = root;
    this.nodes = nodes;
    this.edges = edges;
    this.grouped = grouped;
  }

  /**
   * Only the node list is checked, so the root counts as contained only if it is in that list.
   */
  public boolean contains(LayoutNode node) { return nodes.contains(node); }
  public TNodeList nodes() { return nodes; }
  public XNodeList getEdges() { return edges; }
  public NodeCursor getNodeCursor() { return nodes.toView(); }
  public boolean isGrouped() { return grouped; }
  public LayoutNode getRoot() { return root; }
}
