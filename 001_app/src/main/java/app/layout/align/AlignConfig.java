package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

public class AlignConfig {
  private int levels;

  public void setLevels(int a0) {
    this.levels = a0;
  }

  public void setPolicy(Object a0) {
  }
}
