package app.layout.extras.routing;
// h26b draft: members from their callers; bodies still to write.

public class TargetPosComparator {
  private int[] c0_1;

  private SpacingDecorator c0_0;

  public TargetPosComparator(SpacingDecorator a0, int[] a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
