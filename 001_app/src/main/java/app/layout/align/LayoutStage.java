package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class LayoutStage {
  private boolean level;

  public boolean getLevel() {
    return level;
  }

  public void place(LayoutNode a0, BoxHolder a1, Object a2) {
  }
}
