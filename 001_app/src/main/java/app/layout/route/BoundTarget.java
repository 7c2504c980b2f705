package app.layout.route;
// h26b draft: members from their callers; bodies still to write.

public class BoundTarget {
  private double length;

  private int c0_1;

  private int c0_0;

  public Object lower;

  public Object upper;

  public Object span;

  public int index;

  public BoundTarget(int a0, int a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public double getLength() {
    return length;
  }

  protected Object RouteFlags;

  protected Object bounds;
}
