package app.layout.route;

/**
 * A point of a route, and the arithmetic the connectors and weighted routes use.
 */
public class RoutePoint {
  public double x;
  public double y;

  public RoutePoint(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public static RoutePoint of(double x, double y) {
    return new RoutePoint(x, y);
  }

  /** Whether the way to the other point rises more than it runs. */
  public boolean isSteepTo(RoutePoint other) {
    // Equal rise and run count as not steep.
    return Math.abs(other.y - y) > Math.abs(other.x - x);
  }

  /** The vertical change from y1 to y2 (the steepness does not change it). */
  public static double slopeOf(double y1, double y2, boolean steep) {
    // The steep flag does not change the result. For example, slopeOf(2, 7, true) is 5.
    return y2 - y1;
  }

  /** The gap from a to b. */
  public static double gap(double a, double b) {
    return b - a;
  }

  /** The value kept within [low, high]. */
  public static double clamp(double low, double high, double value) {
    // The bounds may come in either order: clamp(5, 1, 7) gives 5, and clamp(1, 5, 0) gives 1.
    return Math.max(Math.min(low, high), Math.min(Math.max(low, high), value));
  }

  /** A weight kept within [0, 1]. */
  public static double normalize(double weight) {
    // NaN passes through unchanged.
    return Math.max(0, Math.min(1, weight));
  }
}
