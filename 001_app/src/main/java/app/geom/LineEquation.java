package app.geom;

import app.geom.hull.Point2;

/**
 * The straight line through two points as the equation a*x + b*y + c = 0.
 */
public class LineEquation {
  private final double a, b, c;

  public LineEquation(Point2 p, Point2 q) {
    // With p equal to q, a and b are both 0 and neither projection exists.
    a = q.y - p.y;
    b = p.x - q.x;
    c = -(a * p.x + b * p.y);
  }

  public double coefficientA() { return a; }
  public double coefficientB() { return b; }
  public double coefficientC() { return c; }

  /** The point of the line reached from p along the x axis (same y); null when the line is horizontal. */
  public Point2 projectOntoX(Point2 p) {
    // For p=(0,0), q=(2,2): a=2, b=-2, c=0, and (5,1) projects to (1,1).
    return a == 0 ? null : new Point2(-(b * p.y + c) / a, p.y);
  }

  /** The point of the line reached from p along the y axis (same x); null when the line is vertical. */
  public Point2 projectOntoY(Point2 p) {
    return b == 0 ? null : new Point2(p.x, -(a * p.x + c) / b);
  }

  public String toString() {
    return a + "*x + " + b + "*y + " + c + " = 0";
  }
}
