package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class FixedGroupListener {
  private LayoutHost c0_0;

  public FixedGroupListener(LayoutHost a0) {
    this.c0_0 = a0;
  }
}
