/*
 * Orders Point2 objects along one axis, ascending or descending, for use as a
 * java.util.Comparator.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;
import app.geom.hull.Point2;

import java.util.Comparator;

class AxisComparator implements Comparator {
  private final boolean horizontal;
  private final boolean increasing;
  private final PointSorter outer;

  AxisComparator(PointSorter outer, boolean horizontal, boolean increasing) {
    this.outer = outer;
    this.horizontal = horizontal;
    this.increasing = increasing;
  }

  public int compare(Object o1, Object o2) {
    final Point2 p1 = (Point2) o1;
    final Point2 p2 = (Point2) o2;
    int cmp;
    // When horizontal is set the points are compared by y, otherwise by x.
    if (horizontal) {
      cmp = ComparatorUtil.compare(p1.getY(), p2.getY());
    } else {
      cmp = ComparatorUtil.compare(p1.getX(), p2.getX());
    }
    // Descending order flips the sign of the ComparatorUtil result.
    return increasing ? cmp : -cmp;
  }
}
