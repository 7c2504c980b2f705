package app.layout;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

public class LabelPadding {
  public Object left;

  public Object top;

  public Object right;

  public Object bottom;

  public static LabelPadding forNode(LayoutGraph2 a0, LayoutNode a1) {
    return null;
  }
}
