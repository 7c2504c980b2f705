package app.layout.extras;

import app.geom.hull.Point2;

/**
 * An item being ordered along an axis: its position.
 */
public class LayoutItem {
  /**
   * Public and not final, so callers may replace the position in place.
   */
  public Point2 position;

  public LayoutItem(Point2 position) {
    this.position = position;
  }
}
