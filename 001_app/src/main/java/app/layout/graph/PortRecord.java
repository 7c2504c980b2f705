package app.layout.graph;

import app.layout.extras.NodeLabelLayout2;

/**
 * The info of a copied node label (port): the original's value.
 */
public class PortRecord implements NodeLabelInfoDelegate {
  private final NodeLabelLayout2 port;
  private final NodeLabelInfoDelegate original;

  public PortRecord(NodeLabelLayout2 port, NodeLabelInfoDelegate original) {
    this.port = port;
    this.original = original;
  }

  /**
   * The original is asked on every call. No value is stored in the copy.
   */
  public Object getValue() { return original.getValue(); }
}
