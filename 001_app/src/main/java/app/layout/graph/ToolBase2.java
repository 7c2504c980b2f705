package app.layout.graph;

import app.layout.extras.EdgeLabelLayout2;

/**
 * The info of an edge label: the value it stands for.
 */
public class ToolBase2 extends LabelInfo {
  private final EdgeLabelLayout2 label;
  private final Object value;

  /**
   * Both fields are fixed at construction. A null value is accepted.
   */
  public ToolBase2(EdgeLabelLayout2 label, Object value) {
    this.label = label;
    this.value = value;
  }

  public Object getValue() { return value; }
}
