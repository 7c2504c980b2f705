package app.layout.extras;

/**
 * A label layout that provides its own label model.
 */
public interface NodeLabelLayout2 extends LabelHandle {
  /**
   * Returns the label model of this label layout.
   *
   * @return the label model of this label layout
   */
  LabelModel getLabelModel();

  default LabelModel getModel() { return getLabelModel(); }
  default app.geom.hull.Constraint getLabelRect() { return getConstraint(); }
  default app.geom.hull.DoublePoint getSize() { return getLabelRect().getSize(); }
}
