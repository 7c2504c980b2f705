package app.geom;

import app.geom.hull.Point2;

/**
 * A mutable 2D vector.
 */
public class Vector2 {
  private double x;
  private double y;

  public Vector2(double x, double y) {
    this.x = x;
    this.y = y;
  }

  /** The vector from q to p. */
  public Vector2(Point2 p, Point2 q) {
    // The order matters: (p, q) gives p minus q.
    this(p.x - q.x, p.y - q.y);
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double length() {
    return Math.sqrt(x * x + y * y);
  }

  /** Scales this vector to length 1; the zero vector stays as it is. */
  public void normalize() {
    double l = length();
    // A zero vector stays zero instead of turning into NaN.
    if (l > 0) {
      x /= l;
      y /= l;
    }
  }

  public void scale(double f) {
    x *= f;
    y *= f;
  }

  /** A new vector: this one turned by the angle (radians, counterclockwise in a y-up system). */
  public Vector2 rotate(double angle) {
    double c = Math.cos(angle), s = Math.sin(angle);
    return new Vector2(c * x - s * y, s * x + c * y);
  }

  /** The vector turned by a quarter turn. */
  public static Vector2 perpendicular(Vector2 v) {
    // Counterclockwise in a y-up system: (1, 0) becomes (0, 1).
    return new Vector2(-v.y, v.x);
  }

  /** The angle in [0, 2 pi) by which a has to be turned to point along b. */
  public static double angleBetween(Vector2 a, Vector2 b) {
    // Each atan2 lies in (-pi, pi], so d lies in (-2 pi, 2 pi) and one added 2 pi is enough.
    double d = Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x);
    // For a=(0,1), b=(1,0): d=-pi/2, which becomes 3pi/2.
    return d < 0 ? d + 2 * Math.PI : d;
  }

  public String toString() {
    return "Vector2(" + x + ", " + y + ")";
  }
}
