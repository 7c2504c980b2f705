package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class PortListener {
  private BendConverter c0_0;

  public PortListener(BendConverter a0) {
    this.c0_0 = a0;
  }
}
