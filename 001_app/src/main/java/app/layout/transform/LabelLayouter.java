package app.layout.transform;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;

public class LabelLayouter {
  private double rotation;

  private int mode;

  private int placement;

  public void setPlacement(int a0) {
    this.placement = a0;
  }

  public void doLayout(LayoutGraph2 a0) {
  }

  public void setMode(int a0) {
    this.mode = a0;
  }

  public void setRotation(double a0) {
    this.rotation = a0;
  }
}
