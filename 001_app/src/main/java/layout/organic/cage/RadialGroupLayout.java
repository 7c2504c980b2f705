package layout.organic.cage;

import app.geom.hull.Rect;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

/**
 * A node of the overlap-removal stage: its bounds and whether it is a group.
 */
public class RadialGroupLayout {
  private final TimedOverlapRemovalStage stage;
  private final LayoutNode node;
  private final LayoutGraph2 graph;
  private final boolean group;

  public RadialGroupLayout(TimedOverlapRemovalStage stage, LayoutNode node, LayoutGraph2 graph, boolean group) {
    this.stage = stage;
    this.node = node;
    this.graph = graph;
    this.group = group;
  }

  public Rect getBounds() {
    // Read from the graph on every call, so the bounds follow the node's moves.
    return graph.getNodeRect(node);
  }

  /**
   * Fixed at construction, not read from the graph.
   */
  public boolean isGroup() {
    return group;
  }

  public LayoutNode getNode() {
    return node;
  }
}
