package layout.circular.bundle;

import app.geom.hull.Rect;

/**
 * Radii of the ring layout.
 */
public final class AngleUtil {
  private AngleUtil() {
  }

  /** The radius of the circle around a node's bounds: half the diagonal. */
  public static double radiusOf(Rect bounds) {
    // Example: a 30 by 40 box gives 50 / 2 = 25, so the circle reaches every corner.
    return Math.hypot(bounds.getWidth(), bounds.getHeight()) / 2;
  }
}
