package app.layout;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

public class NodeMargin {
  public Object bottom;

  public Object top;

  public static NodeMargin of(LayoutGraph2 a0, LayoutNode a1) {
    return null;
  }

  public static boolean hasMargins(LayoutGraph2 a0) {
    return false;
  }
}
