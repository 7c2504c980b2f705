package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Constraint;

public class LabelOffsetData {
  private Object offsetX;

  private Object offsetY;

  private double width;

  private Constraint constraint;

  private Constraint offset;

  private Constraint value;

  private Object keyHolder;

  private Object model;

  private LayoutOptions options;

  private Constraint c1_0;

  private Object c0_1;

  private Constraint c0_0;

  public LabelOffsetData(Constraint a0, Object a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public LabelOffsetData(Constraint a0) {
    this.c1_0 = a0;
  }

  public LayoutOptions getOptions() {
    return options;
  }

  public Object getModel() {
    return model;
  }

  public Object getKeyHolder() {
    return keyHolder;
  }

  public void setValue(Constraint a0) {
    this.value = a0;
  }

  public Constraint getOffset() {
    return offset;
  }

  public Constraint getConstraint() {
    return constraint;
  }

  public double getWidth() {
    return width;
  }

  public Object getOffsetY() {
    return offsetY;
  }

  public Object getOffsetX() {
    return offsetX;
  }

  public Object setOffset(double a0, Object a1) {
    return null;
  }
}
