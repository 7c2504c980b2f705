/*
 * Orders objects by the side code ValueRenderer returns for each looked-up point against the
 * context rectangle, ascending. Within one side, side 1 sorts by y ascending, side 2 by y
 * descending, side 4 by x ascending and any other side by x descending.
 */
package app.layout.extras;

import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.graph.ComparatorUtil;
import app.reflect.ValueReader;

import java.util.Comparator;

class PriorityComparator
    implements Comparator {
  private final Rect context;
  private final ValueReader valueProvider;

  private PriorityComparator(Rect context, ValueReader valueProvider) {
    this.context = context;
    this.valueProvider = valueProvider;
  }

  public int compare(Object o1, Object o2) {
    // The provider must return a Point2 for every compared object, or the cast fails.
    Point2 point1 = (Point2) this.valueProvider.get(o1);
    Point2 point2 = (Point2) this.valueProvider.get(o2);
    int side1 = ValueRenderer.sideOfPointStatic(this.context, point1);
    int side2 = ValueRenderer.sideOfPointStatic(this.context, point2);
    int sideCompare = ComparatorUtil.compare(side1, side2);

    try {
      if (sideCompare != 0) {
        return sideCompare;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    if (side1 != 1) {
      try {
        if (side1 == 2) {
          return ComparatorUtil.compare(point2.getY(), point1.getY());
        }
      } catch (IllegalArgumentException e) {
        throw e;
      }

      if (side1 != 4) {
        return ComparatorUtil.compare(point2.getX(), point1.getX());
      } else {
        return ComparatorUtil.compare(point1.getX(), point2.getX());
      }
    } else {
      return ComparatorUtil.compare(point1.getY(), point2.getY());
    }
  }

  /**
   * The marker argument is ignored; it only routes the call to the private constructor.
   */
  PriorityComparator(Rect context, ValueReader valueProvider, ConstructorMarker marker) {
    this(context, valueProvider);
  }
}
