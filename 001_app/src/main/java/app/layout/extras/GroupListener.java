package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class GroupListener {
  private BendConverter c0_0;

  public GroupListener(BendConverter a0) {
    this.c0_0 = a0;
  }
}
