package layout.organic.force;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * Read access to the node and edge states of a force layout, for the force models.
 */
public class StateLookup {
  private final GraphData data;

  public StateLookup(GraphData data) {
    this.data = data;
  }

  /**
   * Creates the state on first lookup, so this read has a side effect.
   */
  public NodeState getNodeState(LayoutNode node) {
    return data.getNodeState(node);
  }

  public EdgeState getEdgeState(LayoutEdge edge) {
    return data.getEdgeState(edge);
  }
}
