package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

public class LabelRequest {
  private byte mode;

  private Object key;

  private double spacing;

  public void setSpacing(double a0) {
    this.spacing = a0;
  }

  public Object getKey() {
    return key;
  }

  public void setKey(Object a0) {
    this.key = a0;
  }

  public void setMode(byte a0) {
    this.mode = a0;
  }

  public void doLayout(LayoutGraph2 a0) {
  }

  public boolean isSpecialNode(LayoutNode a0) {
    return false;
  }

  public static Object patchesOf(LabelRequest a0) {
    return null;
  }

  public static Object sourceNodeOf(LabelRequest a0) {
    return null;
  }

  public static Object targetNodeOf(LabelRequest a0) {
    return null;
  }

  public static Object graphOf(LabelRequest a0) {
    return null;
  }
}
