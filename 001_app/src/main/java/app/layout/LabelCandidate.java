package app.layout;

import app.geom.hull.Constraint;

/**
 * A candidate place for a node label: its box, the model parameter, the label and whether it is
 * the label's current place.
 */
public class LabelCandidate {
  private final Constraint labelRect;
  private final Object parameter;
  private final Object label;
  /**
   * True for the place the label already has; the other candidates are alternative places.
   */
  private final boolean current;

  public LabelCandidate(Constraint labelRect, Object parameter, Object label, boolean current) {
    this.labelRect = labelRect;
    this.parameter = parameter;
    this.label = label;
    this.current = current;
  }

  public Constraint getLabelRect() { return labelRect; }
  public Object getParameter() { return parameter; }
  public Object getLabel() { return label; }
  public boolean isCurrent() { return current; }
}
