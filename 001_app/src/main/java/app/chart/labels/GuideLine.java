package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Point2;

public class GuideLine {
  private int c0_2;

  private Point2 c0_1;

  private Point2 c0_0;

  public static final Object ORDER = "app.chart.labels.GuideLine.ORDER";

  public GuideLine(Point2 a0, Point2 a1, int a2) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
  }
}
