package app.layout;

import app.layout.extras.LabelContext;

/**
 * The bends of one edge, as a router rewrites them: cleared, then added in order.
 */
public class EdgeBends {
  private final LabelContext bends;

  public EdgeBends(LabelContext bends) {
    this.bends = bends;
  }

  /**
   * Call this before adding bends. addBend appends, so skipping this keeps the old bends in front.
   */
  public void clear() {
    bends.reset();
  }

  public void addBend(double x, double y) {
    bends.addPoint(x, y);
  }
}
