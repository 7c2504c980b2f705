package app.chart.labels;

import app.geom.hull.Point2;

/**
 * Where a label was placed: its area and the point it is anchored at.
 */
public class LabelBounds extends ViewPort {
  private final Point2 anchor;

  public LabelBounds(double x, double y, double width, double height, Point2 anchor) {
    super(x, y, width, height);
    // The anchor is kept apart from the area, so it need not equal getCenter().
    this.anchor = anchor;
  }

  public Point2 getAnchor() { return anchor; }
}
