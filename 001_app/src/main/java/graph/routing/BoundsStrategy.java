package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class BoundsStrategy {
  private FlowSet c0_0;

  public BoundsStrategy(FlowSet a0) {
    this.c0_0 = a0;
  }

  protected Object RouterFlags;

  protected double getMargin() {
    return 0;
  }
}
