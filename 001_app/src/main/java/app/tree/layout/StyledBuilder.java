package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

public class StyledBuilder {
  private Object c0_0;

  public StyledBuilder(Object a0) {
    this.c0_0 = a0;
  }
}
