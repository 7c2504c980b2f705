package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

public class AxisSegment {
  private double c0_1;

  private byte c0_0;

  public AxisSegment(byte a0, double a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
