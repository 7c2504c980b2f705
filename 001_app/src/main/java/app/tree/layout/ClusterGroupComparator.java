package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

public class ClusterGroupComparator {
  private ClusterLayout c0_0;

  public ClusterGroupComparator(ClusterLayout a0) {
    this.c0_0 = a0;
  }
}
