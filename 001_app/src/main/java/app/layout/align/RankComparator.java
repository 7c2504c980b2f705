package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.NodeValueMap;

public class RankComparator {
  private NodeValueMap c0_1;

  private NodeComparator c0_0;

  public RankComparator(NodeComparator a0, NodeValueMap a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
