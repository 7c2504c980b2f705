package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class Bounds {
  private double c0_1;

  private double c0_0;

  public Bounds(double a0, double a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public static double getMid() {
    return 0;
  }
}
