package app.routing.polyline;

import app.graph.Action2;
import app.reflect.Graph2;
import app.reflect.LayoutNode;

/**
 * The selected nodes of the graph a router module runs on (a view graph knows its selection; any
 * other graph has none).
 */
public class SelectedNodesHandler extends Action2 {
  private final PolylineRouterOptions owner;
  private final Graph2 graph;

  public SelectedNodesHandler(PolylineRouterOptions owner, Graph2 graph) {
    this.owner = owner;
    this.graph = graph;
  }

  public boolean getBool(Object node) {
    // On any graph other than a view graph every node reads as unselected; the key must be a
    // LayoutNode.
    return graph instanceof diagram.view.Graph2 && ((diagram.view.Graph2) graph).isSelected((LayoutNode) node);
  }

  public Object get(Object node) {
    // Boxes the boolean for callers that read through get.
    return getBool(node);
  }
}
