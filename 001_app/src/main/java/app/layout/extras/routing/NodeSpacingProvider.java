package app.layout.extras.routing;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class NodeSpacingProvider {
  public Object spacingFor(LayoutNode a0, boolean a1) {
    return null;
  }
}
