package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

public class GroupTask {
  private CompositePlacer c0_3;

  private LayoutNode c0_2;

  private LayoutGraph2 c0_1;

  private Group c0_0;

  public GroupTask(Group a0, LayoutGraph2 a1, LayoutNode a2, CompositePlacer a3) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
    this.c0_3 = a3;
  }
}
