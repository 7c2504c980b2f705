package app.layout.graph;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.NodeLabelLayout2;

public class PortRecord {
  private NodeLabelInfoDelegate c0_1;

  private NodeLabelLayout2 c0_0;

  public PortRecord(NodeLabelLayout2 a0, NodeLabelInfoDelegate a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
