package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class HighStrategy {
  private AdaptiveForceModel c0_0;

  public HighStrategy(AdaptiveForceModel a0) {
    this.c0_0 = a0;
  }
}
