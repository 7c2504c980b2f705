package app.layout.graph;

import app.layout.extras.EdgeLabelLayout2;

/**
 * The info of a copied edge label: the original's value.
 */
public class ObjectUtils implements EdgeLabelInfoDelegate {
  private final EdgeLabelLayout2 label;
  private final EdgeLabelInfoDelegate original;

  public ObjectUtils(EdgeLabelLayout2 label, EdgeLabelInfoDelegate original) {
    this.label = label;
    this.original = original;
  }

  /**
   * The original is asked on every call. No value is stored in the copy.
   */
  public Object getValue() { return original.getValue(); }
}
