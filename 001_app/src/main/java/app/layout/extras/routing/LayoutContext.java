package app.layout.extras.routing;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;

public class LayoutContext {
  public Object layerIds;

  public static Object graphOf(LayoutContext a0) {
    return null;
  }

  public void performLayout(LayoutGraph2 a0) {
  }
}
