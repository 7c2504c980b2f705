package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class ForwardPass {
  private LayoutEngine c0_0;

  public ForwardPass(LayoutEngine a0) {
    this.c0_0 = a0;
  }
}
