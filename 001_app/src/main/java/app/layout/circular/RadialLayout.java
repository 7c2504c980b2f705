package app.layout.circular;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.tree.layout.NodeCursorProvider;

public class RadialLayout {
  private int minNodeDistance;

  private NodeCursorProvider currentLayer;

  private double minRadius;

  private boolean autoRadius;

  private boolean fixedRadius;

  public void setFixedRadius(boolean a0) {
    this.fixedRadius = a0;
  }

  public void setAutoRadius(boolean a0) {
    this.autoRadius = a0;
  }

  public void setMinRadius(double a0) {
    this.minRadius = a0;
  }

  public void setCurrentLayer(NodeCursorProvider a0) {
    this.currentLayer = a0;
  }

  public void setMinNodeDistance(int a0) {
    this.minNodeDistance = a0;
  }

  public void doLayout(LayoutGraph2 a0) {
  }
}
