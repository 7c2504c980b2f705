package app.layout.extras;

/**
 * A label layout that provides its own label model.
 */
public interface NodeLabelLayout2 extends LabelLayout {
  /**
   * Returns the label model of this label layout.
   *
   * @return the label model of this label layout
   */
  ValueHost getLabelModel();
}
