package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.TNodeList;

public class NodeCollector {
  private TNodeList c0_1;

  private CellLayoutTask c0_0;

  public NodeCollector(CellLayoutTask a0, TNodeList a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
