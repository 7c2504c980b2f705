package app.layout.extras;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.HashMap;
import java.util.Map;

/**
 * A layout graph that also keeps the label layouts of its nodes and edges.
 */
public class DefaultLayoutGraph2 extends CachedGraph {
  /**
   * Shared empty arrays are returned for items without labels, so absent items never give null.
   */
  private static final NodeLabelLayout2[] NO_NODE_LABELS = new NodeLabelLayout2[0];
  private static final EdgeLabelLayout2[] NO_EDGE_LABELS = new EdgeLabelLayout2[0];
  private final Map<LayoutNode, NodeLabelLayout2[]> nodeLabels = new HashMap<>();
  private final Map<LayoutEdge, EdgeLabelLayout2[]> edgeLabels = new HashMap<>();

  public NodeLabelLayout2[] getNodePorts(LayoutNode node) {
    // The stored array itself is returned, so a caller changing it changes this graph's labels.
    return nodeLabels.getOrDefault(node, NO_NODE_LABELS);
  }

  public void setNodePorts(LayoutNode node, NodeLabelLayout2[] labels) {
    // Storing null makes the getter return null, not the empty array.
    nodeLabels.put(node, labels);
  }

  public EdgeLabelLayout2[] getEdgePorts(LayoutEdge edge) {
    return edgeLabels.getOrDefault(edge, NO_EDGE_LABELS);
  }

  public void setEdgePorts(LayoutEdge edge, EdgeLabelLayout2[] labels) {
    edgeLabels.put(edge, labels);
  }
}
