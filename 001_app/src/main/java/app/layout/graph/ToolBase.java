package app.layout.graph;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.NodeLabelLayout2;
import app.layout.extras.StyledShape;

public class ToolBase {
  private Object c1_1;

  private NodeLabelLayout2 c1_0;

  private NodeLabelInfoDelegate c0_1;

  private StyledShape c0_0;

  public ToolBase(StyledShape a0, NodeLabelInfoDelegate a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public ToolBase(NodeLabelLayout2 a0, Object a1) {
    this.c1_0 = a0;
    this.c1_1 = a1;
  }
}
