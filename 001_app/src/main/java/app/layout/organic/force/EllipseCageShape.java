package app.layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class EllipseCageShape {
  private double c0_3;

  private double c0_2;

  private double c0_1;

  private double c0_0;

  public EllipseCageShape(double a0, double a1, double a2, double a3) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
    this.c0_3 = a3;
  }
}
