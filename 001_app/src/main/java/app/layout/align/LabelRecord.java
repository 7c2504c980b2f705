package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;

public class LabelRecord {
  private double factor;

  private LayoutGraph2 c0_1;

  private TreemapLayouter c0_0;

  public LabelRecord(TreemapLayouter a0, LayoutGraph2 a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public void setFactor(double a0) {
    this.factor = a0;
  }

  public LayoutStage getStage(int a0) {
    return null;
  }
}
