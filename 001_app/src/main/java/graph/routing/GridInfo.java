package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class GridInfo {
  private double spacing;

  private double c0_2;

  private double c0_1;

  private double c0_0;

  public GridInfo(double a0, double a1, double a2) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
  }

  public double getSpacing() {
    return spacing;
  }
}
