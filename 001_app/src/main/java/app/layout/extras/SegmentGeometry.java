package app.layout.extras;

import app.geom.hull.Point2;

/**
 * Geometry of segments: axis tests and the distance between two segments.
 */
public final class SegmentGeometry {
  private SegmentGeometry() {
  }

  public static boolean isHorizontal(Point2 p, Point2 q) {
    // Exact comparison with no tolerance. A zero-length segment is both horizontal and vertical.
    return p.y == q.y;
  }

  public static boolean isVertical(Point2 p, Point2 q) {
    return p.x == q.x;
  }

  /** The shortest distance between segment (x1,y1)-(x2,y2) and segment (x3,y3)-(x4,y4); 0 if they cross. */
  public static double segmentDistance(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
    if (java.awt.geom.Line2D.linesIntersect(x1, y1, x2, y2, x3, y3, x4, y4)) {
      return 0;
    }
    // Segments that do not cross are closest at an endpoint of one of them, so these four endpoint
    // distances cover every case.
    double d = java.awt.geom.Line2D.ptSegDist(x1, y1, x2, y2, x3, y3);
    d = Math.min(d, java.awt.geom.Line2D.ptSegDist(x1, y1, x2, y2, x4, y4));
    d = Math.min(d, java.awt.geom.Line2D.ptSegDist(x3, y3, x4, y4, x1, y1));
    return Math.min(d, java.awt.geom.Line2D.ptSegDist(x3, y3, x4, y4, x2, y2));
  }
}
