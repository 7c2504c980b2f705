package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import java.util.Map;

public class ParentOrderComparator {
  private Map c0_0;

  public ParentOrderComparator(Map a0) {
    this.c0_0 = a0;
  }
}
