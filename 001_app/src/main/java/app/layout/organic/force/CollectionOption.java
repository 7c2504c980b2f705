package app.layout.organic.force;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-node force settings of a graph (created on first use).
 */
public class CollectionOption {
  /** The settings of one node. */
  public static class NodeInfo {
    private double weight;
    private double radius;

    public double getWeight() {
      return weight;
    }

    public void setWeight(double weight) {
      this.weight = weight;
    }

    public double getRadius() {
      return radius;
    }

    public void setRadius(double radius) {
      this.radius = radius;
    }
  }

  private final LayoutGraph2 graph;
  private final Map<LayoutNode, NodeInfo> infos = new HashMap<>();

  public CollectionOption(LayoutGraph2 graph) {
    this.graph = graph;
  }

  public NodeInfo getNodeInfo(LayoutNode node) {
    // The first query for a node creates its settings with weight and radius 0.0. Later queries
    // return that same object, so changes made to it are kept.
    return infos.computeIfAbsent(node, n -> new NodeInfo());
  }

  public LayoutGraph2 getGraph() {
    return graph;
  }
}
