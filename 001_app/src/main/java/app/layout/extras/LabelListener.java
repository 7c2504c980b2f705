package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class LabelListener {
  private BendConverter c0_0;

  public LabelListener(BendConverter a0) {
    this.c0_0 = a0;
  }
}
