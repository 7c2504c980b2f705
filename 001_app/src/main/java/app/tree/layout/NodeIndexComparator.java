package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.Mapping;

public class NodeIndexComparator {
  private Mapping c0_1;

  private ClusterLayout c0_0;

  public NodeIndexComparator(ClusterLayout a0, Mapping a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
