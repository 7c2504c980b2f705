package app.geom.hull;

import app.reflect.Navigable;

/**
 * A cursor over the points of a {@link PointPath}.
 */
public interface PointCursor extends Navigable {
  /**
   * The path's cursor throws when it stands off either end; check its position first.
   */
  Point2 point();

  /** The point the cursor stands on, as {@link #point()}. */
  default Point2 current() { return point(); }
}
