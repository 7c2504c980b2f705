package app.layout.align;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import java.util.Comparator;

/**
 * Orders a node's child edges by where their child lies: by x when horizontal, else by y.
 */
public class OrientationComparator implements Comparator {
  private final boolean horizontal;

  public OrientationComparator(boolean horizontal) {
    this.horizontal = horizontal;
  }

  public int compare(Object a, Object b) {
    LayoutEdge e1 = (LayoutEdge) a;
    LayoutEdge e2 = (LayoutEdge) b;
    // Both edges must belong to the first edge's graph, and that graph must be a LayoutGraph2.
    LayoutGraph2 g = (LayoutGraph2) e1.getGraph();
    // Compares the centers of the targets. For example, with horizontal true, targets centered at
    // x 10 and x 40 put the first edge before the second.
    return horizontal
        ? Double.compare(g.getCenterX(e1.getTarget()), g.getCenterX(e2.getTarget()))
        : Double.compare(g.getCenterY(e1.getTarget()), g.getCenterY(e2.getTarget()));
  }
}
