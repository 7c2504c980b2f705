package app.layout.extras;

/**
 * The layout of an edge label: its box (from {@link LabelHandle}), the model that places it
 * relative to the edge, and the placement the label prefers.
 */
public interface EdgeLabelLayout2 extends LabelHandle {
  LayoutFactory getLabelModel();

  /**
   * The preferred placement of this label along and beside its edge.
   */
  Object getPortSide();

  /**
   * These alias getLabelModel and getPortSide; override those two to change every name at once.
   */
  default LayoutFactory getFactory() { return getLabelModel(); }
  default LayoutFactory getEdgeLabelModel() { return getLabelModel(); }
  default LayoutFactory getModel() { return getLabelModel(); }
  /**
   * Returns the raw object; getPlacementHint falls back to the default placement when it is not
   * LayoutOptions.
   */
  default Object getPlacement() { return getPortSide(); }
  /** A new box for the label: a copy of its current one. */
  default app.geom.hull.Constraint createConstraint() { return new app.geom.hull.Constraint(getOrientedBox()); }
  /** The preferred placement; the default one (anywhere) when the label names none. */
  default LayoutOptions getPlacementHint() { Object p = getPortSide(); return p instanceof LayoutOptions ? (LayoutOptions) p : LayoutOptions.fromCode((byte) 0); }
}
