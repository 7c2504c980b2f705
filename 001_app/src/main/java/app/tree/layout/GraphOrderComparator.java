package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;

public class GraphOrderComparator {
  private LayoutGraph2 c0_0;

  public GraphOrderComparator(LayoutGraph2 a0) {
    this.c0_0 = a0;
  }
}
