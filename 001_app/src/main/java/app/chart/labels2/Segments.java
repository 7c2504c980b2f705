package app.chart.labels2;

import app.geom.hull.Point2;

/**
 * A patch of segments: its corners, whether it runs vertically, and whether it lies at the source.
 */
public class Segments {
  /**
   * The corners are public and may be replaced, and getMin and getMax read them on each call.
   */
  public Point2 min;
  public Point2 max;
  private final boolean vertical;
  private final boolean source;

  public Segments(Point2 min, Point2 max, boolean vertical, boolean source) {
    this.min = min;
    this.max = max;
    this.vertical = vertical;
    this.source = source;
  }

  public boolean source() { return source; }
  /**
   * A vertical patch reads y, otherwise x; e.g. corners (1,2) and (5,9) give 2..9 when vertical
   * and 1..5 when not.
   */
  public boolean isVertical() { return vertical; }
  /** The lower end along the patch's axis. */
  public double getMin() { return vertical ? min.y : min.x; }
  /** The upper end along the patch's axis. */
  public double getMax() { return vertical ? max.y : max.x; }
}
