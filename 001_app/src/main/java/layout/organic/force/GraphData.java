package layout.organic.force;

import app.geom.hull.Rect;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.HashMap;
import java.util.Map;

/**
 * The graph a force layout runs on, with the states of its nodes and edges. A node's state is
 * created on first use at the node's center, with half its diagonal as radius.
 */
public class GraphData {
  private final LayoutGraph2 graph;
  private final Map<LayoutNode, NodeState> nodeStates = new HashMap<>();
  private final Map<LayoutNode, SelectionListener> nodeData = new HashMap<>();
  private final Map<LayoutEdge, EdgeState> edgeStates = new HashMap<>();

  public GraphData(LayoutGraph2 graph) {
    this.graph = graph;
  }

  public LayoutGraph2 getGraph() {
    return graph;
  }

  public NodeState getNodeState(LayoutNode node) {
    // Created once per node and then cached, so later changes to the node rectangle do not move
    // the state.
    return nodeStates.computeIfAbsent(node, n -> {
      Rect r = graph.getNodeRect(n);
      double w = r.getWidth();
      double h = r.getHeight();
      // The radius is half the diagonal. A 6 by 8 node with its corner at (0, 0) starts at (3, 4)
      // with radius 5.
      return new NodeState(n, r.getX() + w / 2, r.getY() + h / 2, Math.sqrt(w * w + h * h) / 2);
    });
  }

  public SelectionListener getNodeData(LayoutNode node) {
    // One grouping record per node, also created on first use.
    return nodeData.computeIfAbsent(node, n -> new SelectionListener());
  }

  public EdgeState getEdgeState(LayoutEdge edge) {
    return edgeStates.computeIfAbsent(edge, e -> new EdgeState());
  }

  /**
   * Same object as getEdgeState; both names read one map.
   */
  public EdgeState getEdgeData(LayoutEdge edge) {
    return getEdgeState(edge);
  }
}
