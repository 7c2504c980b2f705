package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class FixedGroupNodeHook {
  private FixedGroupListener c0_1;

  private OrganicGroupingLayouter c0_0;

  public FixedGroupNodeHook(OrganicGroupingLayouter a0, FixedGroupListener a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
