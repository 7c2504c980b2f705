package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class LowStrategy {
  private AdaptiveForceModel c0_0;

  public LowStrategy(AdaptiveForceModel a0) {
    this.c0_0 = a0;
  }
}
