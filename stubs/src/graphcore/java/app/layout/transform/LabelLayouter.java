// Stand-in for the graph library's absent core: the node label layouter of the transforms (lays out nothing)
package app.layout.transform;

import app.layout.extras.LayoutGraph2;

public class LabelLayouter {
  private double rotation;

  private int mode;

  public void setPlacement(int a0) {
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
