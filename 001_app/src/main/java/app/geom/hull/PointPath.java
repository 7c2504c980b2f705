package app.geom.hull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An immutable sequence of points, such as the route of an edge.
 */
public class PointPath {
  private final List points;

  public PointPath() {
    // A shared empty list; the path never modifies its list.
    this.points = Collections.EMPTY_LIST;
  }

  /**
   * @param points a list of {@link Point2}; it is copied
   */
  public PointPath(List points) {
    // The copy keeps later changes to the caller's list out of the path.
    this.points = new ArrayList(points);
  }

  public int length() {
    return points.size();
  }

  public Point2 getFirstPoint() {
    // An empty path gives null instead of an exception.
    return points.isEmpty() ? null : (Point2) points.get(0);
  }

  public Point2 getLastPoint() {
    return points.isEmpty() ? null : (Point2) points.get(points.size() - 1);
  }

  public Point2 getPoint(int i) {
    return (Point2) points.get(i);
  }

  public PointCursor points() {
    return new Cursor();
  }

  public PointCursor cursor() {
    return points();
  }

  public String toString() {
    return "PointPath" + points;
  }

  private class Cursor implements PointCursor {
    /**
     * Starts at 0, so a new cursor stands on the first point. On an empty path it has no current
     * point.
     */
    private int i;

    public Point2 point() {
      // Off either end this throws IndexOutOfBoundsException; getValue returns null instead.
      return (Point2) points.get(i);
    }

    public boolean hasCurrent() {
      return i >= 0 && i < points.size();
    }

    public void stepForward() {
      i++;
    }

    public void stepBack() {
      i--;
    }

    public void resetToStart() {
      i = 0;
    }

    public void resetToEnd() {
      // On an empty path this is -1, where hasCurrent is false.
      i = points.size() - 1;
    }

    public int count() {
      return points.size();
    }

    public Object getValue() {
      return hasCurrent() ? points.get(i) : null;
    }
  }

  public int pointCount() {
    return points.size();
  }

  public Point2 firstPoint() {
    return getFirstPoint();
  }

  public Point2 lastPoint() {
    return getLastPoint();
  }

  /** The same points in the opposite order. */
  public PointPath reversed() {
    List copy = new ArrayList(points);
    Collections.reverse(copy);
    // The constructor copies again, so the reversed path shares no list with this one.
    return new PointPath(copy);
  }

  public int segmentCount() {
    // The max keeps an empty path at 0 segments instead of -1.
    return Math.max(0, points.size() - 1);
  }

  /** The segment from point i to point i + 1. */
  public LineSegment getSegment(int i) {
    // i must lie in 0 to segmentCount() - 1; otherwise getPoint throws.
    return new LineSegment(getPoint(i), getPoint(i + 1));
  }

  public SegmentIterator segments() {
    return new SegmentIterator(this);
  }

  public LineSegment getLineSegment(int i) {
    return getSegment(i);
  }

  /** The kind of the path: 0 without segments, 2 when every segment is horizontal or vertical, else 1. */
  public int kind() {
    if (segmentCount() == 0) {
      return 0;
    }
    // Example: (0,0), (0,5), (3,5) gives 2; appending (4,6) gives 1.
    for (int i = 0; i < segmentCount(); i++) {
      LineSegment s = getSegment(i);
      if (!s.isHorizontal() && !s.isVertical()) {
        return 1;
      }
    }
    return 2;
  }
}
