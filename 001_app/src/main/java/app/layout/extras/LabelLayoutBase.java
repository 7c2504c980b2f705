package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.geom.hull.Point2;
import app.geom.hull.Rect;

/**
 * A candidate position of a label: the box the label would take there, the model parameter that
 * gives that box, and the label it belongs to.
 */
public class LabelLayoutBase {
  private final Constraint box;
  private final Object parameter;
  private final LabelHandle owner;
  private final boolean internal;

  /**
   * A candidate whose box is an upright rectangle with the given upper left corner and size.
   */
  public LabelLayoutBase(Point2 position, DoublePoint size, Object parameter, LabelHandle owner) {
    // Candidates are not internal unless stated.
    this(position, size, parameter, owner, false);
  }

  public LabelLayoutBase(Point2 position, DoublePoint size, Object parameter, LabelHandle owner, boolean internal) {
    // The rectangle takes the numbers now, so later changes to position or size do not reach the
    // box.
    this(new Constraint(new Rect(position.getX(), position.getY(), size.getWidth(), size.getHeight())),
        parameter, owner, internal);
  }

  public LabelLayoutBase(Constraint box, Object parameter, LabelHandle owner) {
    this(box, parameter, owner, false);
  }

  public LabelLayoutBase(Constraint box, Object parameter, LabelHandle owner, boolean internal) {
    // The given box is stored as is, not copied.
    this.box = box;
    this.parameter = parameter;
    this.owner = owner;
    this.internal = internal;
  }

  public Constraint getShape() {
    return box;
  }

  public Rect getBounds() {
    return box.getBoundingBox();
  }

  public Object getParameter() {
    return parameter;
  }

  public LabelHandle getHost() {
    return owner;
  }

  /**
   * True when the candidate lies inside the element it labels.
   */
  public boolean isInternal() {
    return internal;
  }

  public String toString() {
    return "LabelCandidate[" + box + ", param=" + parameter + "]";
  }

  public Constraint getBox() {
    return box;
  }

  // Names the view's label drag reads a candidate by.
  public Object getPort() {
    // getPort and getParameter return the same object, as do getOutline, getShape and getBox.
    return getParameter();
  }

  public Constraint getOutline() {
    return getShape();
  }
}
