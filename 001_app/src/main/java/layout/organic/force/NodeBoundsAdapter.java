package layout.organic.force;

import app.geom.hull.DoublePoint;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

/**
 * Adapter which returns the bounds of a node according
 * to the group bounds.
 */
class NodeBoundsAdapter implements BoundsProvider {
  private final BoundsGraph graph;
  private final ValueReader groupBounds;

  /**
   * Creates a new instance for the given cluster information.
   * @param clusterInfo the cluster information
   * @param groupBounds the bounds for all group nodes
   */
  NodeBoundsAdapter(BoundsGraph clusterInfo, ValueReader groupBounds) {
    this.graph = clusterInfo;
    this.groupBounds = groupBounds;
  }

  public int getLayerIndex(LayoutNode node) {
    return graph.getClusters().getCluster(node).getLevel().getIndex();
  }

  public double getMinX(LayoutNode node) {
    DoublePoint b = groupBounds == null ? null : (DoublePoint)
        groupBounds.get(node);
    // A group with recorded bounds is measured from its center using the group width. Other nodes
    // use their own position and width.
    if (b != null) {
      return graph.getPositions().getCenterX(node) - b.getWidth() / 2;
    } else {
      return graph.getPositions().getX(node);
    }
  }

  public double getMaxX(LayoutNode node) {
    DoublePoint b = groupBounds == null ? null : (DoublePoint)
        groupBounds.get(node);
    if (b != null) {
      return graph.getPositions().getCenterX(node) + b.getWidth() / 2;
    } else {
      return graph.getPositions().getX(node) + graph.getPositions().getWidth(node);
    }
  }
}
