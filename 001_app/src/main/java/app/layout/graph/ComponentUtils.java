package app.layout.graph;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class ComponentUtils {
  private NodeInfoDelegate c0_1;

  private LayoutNode c0_0;

  public ComponentUtils(LayoutNode a0, NodeInfoDelegate a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
