package app.layout.graph;

import app.layout.extras.NodeLabelLayout2;
import app.layout.extras.StyledShape;

/**
 * The info of a node label: the value it stands for, or the info of the label it was copied from.
 */
public class ToolBase implements NodeLabelInfoDelegate {
  private final Object label;
  private final Object value;
  private final NodeLabelInfoDelegate original;

  public ToolBase(NodeLabelLayout2 label, Object value) {
    this.label = label;
    this.value = value;
    this.original = null;
  }

  public ToolBase(StyledShape copy, NodeLabelInfoDelegate original) {
    this.label = copy;
    this.value = null;
    this.original = original;
  }

  public Object getValue() {
    // A copy answers with its original's value. The stored value is used only when no original is
    // set, which is the case for the first constructor.
    return original != null ? original.getValue() : value;
  }
}
