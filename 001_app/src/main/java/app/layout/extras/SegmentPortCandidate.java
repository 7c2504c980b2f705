package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Point2;

public class SegmentPortCandidate {
  private Point2 end;

  private Point2 start;

  private double thickness;

  private double c0_4;

  private double c0_3;

  private Point2 c0_2;

  private Point2 c0_1;

  private Object c0_0;

  public SegmentPortCandidate(Object a0, Point2 a1, Point2 a2, double a3, double a4) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
    this.c0_3 = a3;
    this.c0_4 = a4;
  }

  public double getThickness() {
    return thickness;
  }

  public Point2 getStart() {
    return start;
  }

  public Point2 getEnd() {
    return end;
  }
}
