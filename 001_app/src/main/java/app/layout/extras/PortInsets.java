package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class PortInsets {
  public Object right;

  public Object left;

  public Object bottom;

  public Object top;

  public static PortInsets compute(LayoutGraph2 a0, LayoutNode a1) {
    return null;
  }
}
