package app.layout.extras.grouping;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

public class GroupingHelper {
  private LayoutGraph2 c0_0;

  public GroupingHelper(LayoutGraph2 a0) {
    this.c0_0 = a0;
  }

  public Object groupOf(LayoutNode a0) {
    return null;
  }

  public void finish() {
  }
}
