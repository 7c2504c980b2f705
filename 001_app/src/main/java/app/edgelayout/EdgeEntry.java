package app.edgelayout;

import app.geom.hull.Point2;
import app.reflect.LayoutEdge;

/**
 * An edge entering a region, and the point it enters at.
 */
public class EdgeEntry {
  /**
   * Both fixed at construction; the point is held as given, not copied.
   */
  private final LayoutEdge edge;
  private final Point2 point;

  public EdgeEntry(LayoutEdge edge, Point2 point) {
    this.edge = edge;
    this.point = point;
  }

  public LayoutEdge getEdge() { return edge; }
  public Point2 getPoint() { return point; }
}
