package app.chart.labels;

import app.geom.hull.LineSegment;
import app.geom.hull.Rect;

/**
 * Shared by the area comparators and flaggers: the bounds of a segment.
 */
public class AreaGroupContext {
  /**
   * This is static, so comparators and flaggers get the same bounds without holding a context.
   */
  public static Rect boundsOf(LineSegment segment) {
    return segment.getBounds();
  }
}
