package sweep;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class SweepEdge {
  private boolean fixed;

  public static Object mirror;

  public Object mirror;

  public LayoutNode lastNode;

  public Object from;

  public Object to;

  public SweepEdge next;

  public LayoutNode anchor;

  public boolean isFixed() {
    return fixed;
  }

  public static int getOrder() {
    return false;
  }
}
