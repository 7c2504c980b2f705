package layout.organic.force;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * The node and edge states of one run of a force layout over a graph.
 */
public class ForceState {
  private final GraphData data;

  public ForceState(GraphData data) {
    this.data = data;
  }

  /**
   * GraphData creates the state on the first request; later calls return the same object.
   */
  public EdgeState stateOf(LayoutEdge edge) {
    return data.getEdgeState(edge);
  }

  public NodeState stateOf(LayoutNode node) {
    return data.getNodeState(node);
  }

  public LayoutGraph2 getGraph() {
    return data.getGraph();
  }
}
