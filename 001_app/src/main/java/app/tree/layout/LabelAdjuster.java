package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Point2;

public class LabelAdjuster {
  private Point2 anchor;

  private double distance;

  public void setDistance(double a0) {
    this.distance = a0;
  }

  public void setAnchor(Point2 a0) {
    this.anchor = a0;
  }

  public void apply(LabelPlacer a0) {
  }
}
