package app.edgelayout;

import app.geom.hull.Constraint;
import app.geom.hull.Rect;
import app.geom.hull.Slab;

/**
 * The lines a label's box is measured against: its top (lower y) and bottom (upper y) sides.
 */
public final class LayoutUtilsPoints {
  private LayoutUtilsPoints() {
  }

  public static Slab lowerSweep(Constraint box) {
    Rect b = box.getBounds();
    // For a box at x 10, y 5, 30 wide and 8 high: 10 to 40 at y 5.
    return new Slab(b.getX(), b.getX() + b.getWidth(), b.getY());
  }

  public static Slab upperSweep(Constraint box) {
    Rect b = box.getBounds();
    // The same box gives 10 to 40 at y 13.
    return new Slab(b.getX(), b.getX() + b.getWidth(), b.getY() + b.getHeight());
  }
}
