package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.ValueReader;

public class LayoutStage {
  private ValueReader c0_1;

  private EdgeLabelLayouter c0_0;

  public LayoutStage(EdgeLabelLayouter a0, ValueReader a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
