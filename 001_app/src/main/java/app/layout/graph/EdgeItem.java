package app.layout.graph;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;

public class EdgeItem {
  private LayoutContext2 c0_3;

  private byte c0_2;

  private Object c0_1;

  private LayoutEdge c0_0;

  public EdgeItem(LayoutEdge a0, Object a1, byte a2, LayoutContext2 a3) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
    this.c0_3 = a3;
  }
}
