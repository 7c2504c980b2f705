package app.chart.labels;

import app.geom.hull.Rect;

/**
 * Distances the label layouter measures between boxes.
 */
public class EdgeLabelLayouter {
  /** The gap between two rectangles (0 when they touch or overlap). */
  public static double distance(Rect a, Rect b) {
    double dx = Math.max(0, Math.max(a.getX() - (b.getX() + b.getWidth()), b.getX() - (a.getX() + a.getWidth())));
    double dy = Math.max(0, Math.max(a.getY() - (b.getY() + b.getHeight()), b.getY() - (a.getY() + a.getHeight())));
    // Boxes 3 apart in x and 4 apart in y give 5. Where they overlap on one axis, only the other
    // axis's gap counts.
    return Math.hypot(dx, dy);
  }
}
