package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Point2;

public class LabelBounds {
  private Object anchor;

  private Point2 c0_4;

  private double c0_3;

  private double c0_2;

  private double c0_1;

  private double c0_0;

  public LabelBounds(double a0, double a1, double a2, double a3, Point2 a4) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
    this.c0_3 = a3;
    this.c0_4 = a4;
  }

  public Object getAnchor() {
    return anchor;
  }
}
