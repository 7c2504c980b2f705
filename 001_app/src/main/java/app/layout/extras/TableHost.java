package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.Mapping;

public class TableHost {
  private byte mode;

  public static final Object DATA_KEY = "app.layout.extras.TableHost.DATA_KEY";

  public void setMode(byte a0) {
    this.mode = a0;
  }

  public void doLayout(LayoutGraph2 a0) {
  }

  protected int runLayout(LayoutGraph2 a0, Mapping a1) {
    return 0;
  }
}
