package app.layout;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;

public class BundlingLayout {
  private Object key;

  private double strength;

  public void setStrength(double a0) {
    this.strength = a0;
  }

  public Object getKey() {
    return key;
  }

  public void doLayout(LayoutGraph2 a0) {
  }
}
