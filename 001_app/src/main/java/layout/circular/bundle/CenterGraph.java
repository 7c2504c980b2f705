package layout.circular.bundle;

import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

/**
 * Node centers of the graph a circular layout places.
 */
public class CenterGraph {
  private final LayoutGraph2 graph;

  public CenterGraph(LayoutGraph2 graph) {
    this.graph = graph;
  }

  public Point2 getCenter(LayoutNode node) {
    // Asks the graph on every call, so later moves of the node are seen.
    return graph.getNodeCenter(node);
  }
}
