package layout.organic.force;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.HashMap;
import java.util.Map;

/**
 * Node positions and edge data of a force layout, registered for the graph that owns them.
 */
public class Registry {
  /**
   * Held only for getOwner; it takes no part in lookups.
   */
  private final Object owner;
  private final Map<LayoutNode, NodePosition> positions = new HashMap<>();
  private final Map<LayoutEdge, EdgeData> edgeData = new HashMap<>();

  public Registry(Object owner) {
    this.owner = owner;
  }

  public Object getOwner() {
    return owner;
  }

  /**
   * A later registration for the same node replaces the earlier one, and the same holds for edges.
   */
  public void register(LayoutNode node, NodePosition position) {
    positions.put(node, position);
  }

  public void register(LayoutEdge edge, EdgeData data) {
    edgeData.put(edge, data);
  }

  /** The registered position; a node never registered has none (NullPointerException). */
  public NodePosition positionOf(LayoutNode node) {
    NodePosition p = positions.get(node);
    if (p == null) {
      // Thrown here so the message names the node; a plain get would return null instead.
      throw new NullPointerException("no position registered for " + node);
    }
    return p;
  }

  /** The registered data; an edge never registered has none (NullPointerException). */
  public EdgeData dataOf(LayoutEdge edge) {
    EdgeData d = edgeData.get(edge);
    if (d == null) {
      throw new NullPointerException("no data registered for " + edge);
    }
    return d;
  }
}
