package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

public class ClusterBuilder {
  private Object c0_1;

  private ClusterLayout c0_0;

  public ClusterBuilder(ClusterLayout a0, Object a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
