package app.layout.graph;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.EdgeLabelLayout2;

public class ObjectUtils {
  private EdgeLabelInfoDelegate c0_1;

  private EdgeLabelLayout2 c0_0;

  public ObjectUtils(EdgeLabelLayout2 a0, EdgeLabelInfoDelegate a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
