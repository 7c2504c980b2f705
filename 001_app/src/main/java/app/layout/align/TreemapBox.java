package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;

import app.layout.extras.LabelContext;

public class TreemapBox {
  private LabelContext labels;

  private double bottom;

  private double right;

  private double height;

  private double width;

  private double y;

  private double x;

  public void getBounds() {
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public double getRight() {
    return right;
  }

  public double getBottom() {
    return bottom;
  }

  public void setLabels(LabelContext a0) {
    this.labels = a0;
  }

  public void addChild(TreemapBox a0) {
  }

  public void update() {
  }

  public double moveBy(double a0, double a1) {
    return 0;
  }

  public void attach(Object a0, LayoutEdge a1) {
  }

  public void setPosition(double a0, double a1) {
  }
}
