package app.chart.labels;

import app.geom.hull.Constraint;
import app.geom.hull.Rect;

/**
 * The outline of a rectangle as a shape.
 */
public final class RectOutline {
  private RectOutline() {
  }

  public static Constraint of(Rect r) {
    // Each call builds a new shape from the rectangle as given.
    return new Constraint(r);
  }
}
