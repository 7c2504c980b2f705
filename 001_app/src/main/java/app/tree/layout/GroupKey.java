package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public class GroupKey {
  private boolean c0_3;

  private Object c0_2;

  private LayoutEdge c0_1;

  private LayoutNode c0_0;

  public GroupKey(LayoutNode a0, LayoutEdge a1, Object a2, boolean a3) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
    this.c0_3 = a3;
  }
}
