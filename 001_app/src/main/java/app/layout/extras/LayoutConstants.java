package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.Rect;

/**
 * Base of a label layout: the label's oriented box and its model parameter.
 */
public class LayoutConstants implements LabelHandle {
  /**
   * Starts as an empty box at the origin, so getBounds works before any box is set.
   */
  private Constraint box = new Constraint(0, 0, 0, 0);
  private Object parameter;

  public Constraint getAnchorPoint() {
    return box;
  }

  public Rect getBounds() {
    return box.getBoundingBox();
  }

  /**
   * Both setters replace the same box, and it is stored as given, not copied.
   */
  public void setConstraint(Constraint box) {
    this.box = box;
  }

  public void setOrientedBox(Constraint box) {
    this.box = box;
  }

  public Object getValue() {
    return parameter;
  }

  public void setValue(Object parameter) {
    this.parameter = parameter;
  }
}
