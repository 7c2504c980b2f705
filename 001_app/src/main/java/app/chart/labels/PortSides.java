package app.chart.labels;

import app.geom.hull.Point2;
import app.geom.hull.Rect;

/**
 * The side of a node box a port point lies on: 0 top, 1 right, 2 bottom, 3 left (the side it is
 * nearest to).
 */
public final class PortSides {
  private PortSides() {
  }

  public static int computeSide(Rect box, Point2 p) {
    double top = Math.abs(p.y - box.getY());
    double bottom = Math.abs(box.getY() + box.getHeight() - p.y);
    double left = Math.abs(p.x - box.getX());
    double right = Math.abs(box.getX() + box.getWidth() - p.x);
    // Ties go to top, then right, bottom, left; e.g. a corner point equally near top and left
    // counts as top.
    double min = Math.min(Math.min(top, bottom), Math.min(left, right));
    if (min == top) return 0;
    if (min == right) return 1;
    if (min == bottom) return 2;
    return 3;
  }
}
