package graph.routing;

import C.B.C.C.mM;
import app.geom.hull.Point2;

/**
 * An interval parallel to an axis: the range [min, max] along the axis at a location across it
 * (a vertical interval spans y values at an x location).
 */
public class OrthogonalIntervalDelegee {
  private final mM range;
  private final double location;
  private final boolean vertical;

  /**
   * from and to go to the range unchanged. location is the x of a vertical interval and the y of a
   * horizontal one.
   */
  public OrthogonalIntervalDelegee(double from, double to, double location, boolean vertical) {
    this.range = new mM(from, to);
    this.location = location;
    this.vertical = vertical;
  }

  public boolean isVertical() { return vertical; }
  public double getMin() { return range.getMin(); }
  public double getMax() { return range.getMax(); }
  public double getSize() { return range.getSize(); }
  public mM getRange() { return range; }
  public double getLocation() { return location; }

  public Point2 getCenter() {
    return vertical ? new Point2(location, range.getCenter()) : new Point2(range.getCenter(), location);
  }

  /** Whether a vertical and a horizontal interval cross each other. */
  public boolean crosses(OrthogonalIntervalDelegee o) {
    // Parallel intervals never cross, even when they overlap.
    return vertical != o.vertical && range.contains(o.location) && o.range.contains(location);
  }

  /** The euclidean distance between the nearest points of the two intervals. */
  public double distanceTo(OrthogonalIntervalDelegee o) {
    double[] d = gaps(o);
    return Math.sqrt(d[0] * d[0] + d[1] * d[1]);
  }

  public double manhattanDistanceTo(OrthogonalIntervalDelegee o) {
    double[] d = gaps(o);
    return d[0] + d[1];
  }

  /** The gaps in x and y between the two intervals as rectangles. */
  private double[] gaps(OrthogonalIntervalDelegee o) {
    double[] a = box(), b = o.box();
    // Each box is {minX, minY, maxX, maxY}, and a negative gap is clamped to 0. Vertical x=0 over
    // y 0..10 and horizontal y=14 over x 3..8 give gaps 3 and 4: distance 5, manhattan 7.
    return new double[]{Math.max(0, Math.max(b[0] - a[2], a[0] - b[2])), Math.max(0, Math.max(b[1] - a[3], a[1] - b[3]))};
  }

  private double[] box() {
    return vertical ? new double[]{location, getMin(), location, getMax()} : new double[]{getMin(), location, getMax(), location};
  }

  /** Whether both lie on the same line and their ranges meet. */
  public boolean intersects(OrthogonalIntervalDelegee o) {
    return intersects(o, 0);
  }

  public boolean intersects(OrthogonalIntervalDelegee o, double eps) {
    // The orientations must match and the locations may differ by at most eps; with eps 0 they
    // must be equal.
    return vertical == o.vertical && Math.abs(location - o.location) <= eps && range.intersects(o.range, eps);
  }

  public boolean coveredBy(OrthogonalIntervalDelegee o) {
    // location is compared with ==, without the tolerance intersects allows.
    return vertical == o.vertical && location == o.location && range.coveredBy(o.range);
  }

  public boolean hasSameRange(OrthogonalIntervalDelegee o) {
    // Only the ranges are compared; orientation and location are ignored.
    return range.hasSameRange(o.range);
  }

  public String toString() {
    return (vertical ? "x=" : "y=") + location + " " + range;
  }
}
