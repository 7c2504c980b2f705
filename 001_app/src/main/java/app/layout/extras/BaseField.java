package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class BaseField {
  private double c0_1;

  private double c0_0;

  public double x;

  public Object width;

  public double y;

  public Object height;

  public BaseField(double a0, double a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
