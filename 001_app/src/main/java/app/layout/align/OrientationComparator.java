package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

public class OrientationComparator {
  private boolean c0_0;

  public OrientationComparator(boolean a0) {
    this.c0_0 = a0;
  }
}
