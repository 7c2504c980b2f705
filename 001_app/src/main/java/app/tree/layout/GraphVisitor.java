package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

public class GraphVisitor {
  private double length;

  public static final int FLAG = 0;

  public void setLength(double a0) {
    this.length = a0;
  }
}
