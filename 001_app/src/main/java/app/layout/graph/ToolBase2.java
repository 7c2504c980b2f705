package app.layout.graph;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.EdgeLabelLayout2;

public class ToolBase2 {
  private Object c0_1;

  private EdgeLabelLayout2 c0_0;

  public ToolBase2(EdgeLabelLayout2 a0, Object a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
