/*
 * Mutable point with a weight and a slack value. The public constructors set weight to 0 and slack
 * to -1, and toPoint copies the current x and y into a new Point2.
 */
package app.layout.extras;

import app.geom.hull.Point2;

public class Location {
  double x;
  double y;
  double weight;
  double slack;

  public Location() {
    this(0.0D, 0.0D, 0.0D, -1.0D);
  }

  public Location(double x, double y) {
    this(x, y, 0.0D, -1.0D);
  }

  Location(double x, double y, double weight, double slack) {
    this.x = x;
    this.y = y;
    this.weight = weight;
    this.slack = slack;
  }

  public Point2 toPoint() {
    return new Point2(this.x, this.y);
  }

  public void setPosition(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
