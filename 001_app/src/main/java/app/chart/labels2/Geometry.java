package app.chart.labels2;

import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.geom.hull.PointPath;
import app.layout.extras.LayoutBox;

import java.util.Arrays;
import java.util.List;

/**
 * Geometry of the tick generator: the end segments of edge paths, the sides of a node box, where
 * those segments cross a side, and the rounding of tick positions to whole values or a grid.
 */
final class Geometry {
  private Geometry() {
  }

  /** The first segment of the path (at the source) or its last one (at the target); null for fewer than two points. */
  static LineSegment terminalSegment(PointPath path, boolean atSource) {
    // A null path counts as zero segments, so the result is null rather than an exception.
    int n = path == null ? 0 : path.segmentCount();
    if (n < 1) {
      return null;
    }
    // With n segments the last index is n - 1, so a one-segment path gives the same segment at
    // both ends.
    return path.getSegment(atSource ? 0 : n - 1);
  }

  /** The segment with its ends ordered by x, then by y. */
  static LineSegment normalize(LineSegment s) {
    Point2 a = s.getStart();
    Point2 b = s.getEnd();
    // Ties in x are broken by y, so a segment and its reverse normalize alike. An already ordered
    // segment is returned as is.
    if (a.getX() > b.getX() || (a.getX() == b.getX() && a.getY() > b.getY())) {
      return new LineSegment(b, a);
    }
    return s;
  }

  /** The sides of the box in the order of {@link ChartOptions#sideMasks()}: top, right, bottom, left. */
  static LineSegment[] sides(LayoutBox box) {
    double x = box.getX();
    double y = box.getY();
    double x2 = x + box.getWidth();
    double y2 = y + box.getHeight();
    // Each side runs from its smaller to its larger coordinate, just as normalize orders ends.
    return new LineSegment[]{
        new LineSegment(new Point2(x, y), new Point2(x2, y)),
        new LineSegment(new Point2(x2, y), new Point2(x2, y2)),
        new LineSegment(new Point2(x, y2), new Point2(x2, y2)),
        new LineSegment(new Point2(x, y), new Point2(x, y2))};
  }

  /** The point's y when y is set, else its x. */
  static double coordinate(Point2 p, boolean y) {
    return y ? p.getY() : p.getX();
  }

  /**
   * Where the given segments cross the side, as positions along it (y along a vertical side, x along
   * a horizontal one), in ascending order.
   */
  static double[] crossings(LineSegment side, List segments) {
    // A side with equal x at both ends is vertical, so positions along it are read as y.
    boolean vertical = side.getStartX() == side.getEndX();
    double[] result = new double[segments.size()];
    int count = 0;
    for (int i = 0; i < segments.size(); i++) {
      Point2 p = LineSegment.intersection(side, (LineSegment) segments.get(i));
      if (p != null) {
        result[count++] = coordinate(p, vertical);
      }
    }
    // Only segments that meet the side are kept, so no crossings gives an empty array.
    double[] found = Arrays.copyOf(result, count);
    Arrays.sort(found);
    return found;
  }

  /** Rounded to the nearest whole value. */
  static double snap(double x) {
    // Halves round up: 2.5 gives 3 and -2.5 gives -2.
    return Math.floor(x + 0.5);
  }

  static double roundValue(double x) {
    return Math.floor(x + 0.5);
  }

  /** The smallest whole value not below x. */
  static double lowerLimit(double x) {
    return Math.ceil(x);
  }

  /** The largest whole value not above x. */
  static double upperLimit(double x) {
    return Math.floor(x);
  }

  /** The grid point nearest x (grid through origin with the spacing), or NaN outside [lb, ub]. */
  static double gridPointNear(double x, double origin, double spacing, double lb, double ub) {
    // E.g. origin 0, spacing 10 and x 14 give 10, which becomes NaN when lb is 12. With spacing 0,
    // Math.round turns the infinite or NaN quotient into a long, the product becomes 0, and p is
    // the origin.
    double p = origin + spacing * Math.round((x - origin) / spacing);
    return p < lb || p > ub ? Double.NaN : p;
  }

  /** The first grid point at or beyond x (upwards when up, else downwards). */
  static double gridBound(double x, double origin, double spacing, boolean up) {
    double k = (x - origin) / spacing;
    // E.g. origin 5, spacing 10 and x 17 give 25 up and 15 down, and an x on the grid is returned
    // unchanged. Spacing 0 gives NaN.
    return origin + spacing * (up ? Math.ceil(k) : Math.floor(k));
  }
}
