// Stand-in for the graph library's absent core: the tick generator's geometry (rounding and grid points; end segments, sides and crossings are not derived here)
package app.chart.labels2;

import app.geom.hull.Point2;

public final class Geometry {
  private Geometry() {
  }

  /** No end segment: the edge path geometry is absent. */
  public static Bounds terminalSegment(Object path, boolean atSource) { return null; }

  public static Bounds normalize(Bounds b) { return b; }

  /** No sides: the box geometry is absent. */
  public static Bounds[] sides(Object box) { return new Bounds[0]; }

  public static double coordinate(Point2 p, boolean y) { return y ? p.getY() : p.getX(); }

  /** No crossings: the segment geometry is absent. */
  public static double[] crossings(Object span, Object ends) { return new double[0]; }

  /** Rounded to the nearest whole value. */
  public static double snap(double x) { return Math.floor(x + 0.5); }

  public static double roundValue(double x) { return Math.floor(x + 0.5); }

  /** The smallest whole value not below x. */
  public static double lowerLimit(double x) { return Math.ceil(x); }

  /** The largest whole value not above x. */
  public static double upperLimit(double x) { return Math.floor(x); }

  /** The grid point nearest x (grid through origin with the spacing), or NaN outside [lb, ub]. */
  public static double gridPointNear(double x, double origin, double spacing, double lb, double ub) {
    double p = origin + spacing * Math.round((x - origin) / spacing);
    return p < lb || p > ub ? Double.NaN : p;
  }

  /** The first grid point at or beyond x (upwards when up, else downwards). */
  public static double gridBound(double x, double origin, double spacing, boolean up) {
    double k = (x - origin) / spacing;
    return origin + spacing * (up ? Math.ceil(k) : Math.floor(k));
  }
}
