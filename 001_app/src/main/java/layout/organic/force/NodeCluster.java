/*
 * Collects nodes for one NodeData and grows a running bounding box from each node's rectangle in
 * the graph as it is added. Width, height and center pad that box with insets from the NodeData:
 * node insets horizontally and group insets vertically.
 */
package layout.organic.force;

import app.layout.extras.LayoutGraph2;
import C.B.box.GroupBox;
import C.B.box.NodeBox;
import app.geom.hull.Rect;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;

/**
 * Collects nodes for a {@link NodeData} and tracks the bounding box
 * of their rectangles in the given graph.
 */
class NodeCluster {
  private final TNodeList edges;
  private final NodeData node;
  private final LayoutGraph2 context;

  /**
   * Start inverted so the first added node sets the box exactly.
   */
  private double minX = Double.MAX_VALUE;
  private double maxX = -Double.MAX_VALUE;
  private double minY = Double.MAX_VALUE;
  private double maxY = -Double.MAX_VALUE;

  NodeCluster(NodeData node, LayoutGraph2 context) {
    this.node = node;
    edges = new TNodeList();
    this.context = context;
  }

  public NodeData getNode() {
    return node;
  }

  public TNodeList getEdges() {
    return edges;
  }

  public void addEdge(LayoutNode edge) {
    edges.add(edge);
    Rect rc = context.getNodeRect(edge);
    minX = Math.min(minX, rc.getX());
    maxX = Math.max(maxX, rc.getX() + rc.getWidth());
    minY = Math.min(minY, rc.getY());
    maxY = Math.max(maxY, rc.getY() + rc.getHeight());
  }

  public int getNodeId() {
    return node.getNodeInsets().getIndex();
  }

  public int getNodeLevel() {
    return node.getGroupInsets().getLevel();
  }

  public double getWidth() {
    NodeBox insets = node.getNodeInsets();
    // Example: nodes spanning x 10 to 110, with inset y 5 and width 5, give width 110.
    return maxX - minX + insets.getY() + insets.getWidth();
  }

  public double getHeight() {
    GroupBox insets = node.getGroupInsets();
    return maxY - minY + insets.getY() + insets.getWidth();
  }

  public double getCenterX() {
    NodeBox insets = node.getNodeInsets();
    // Box start minus the leading inset plus half the padded width; with the numbers above, 10 - 5
    // + 55 = 60.
    return minX - insets.getY() + getWidth() / 2;
  }

  public double getCenterY() {
    GroupBox insets = node.getGroupInsets();
    return minY - insets.getY() + getHeight() / 2;
  }
}
