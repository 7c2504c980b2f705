package app.layout.graph;

import app.reflect.LayoutNode;

/**
 * The info of a copied node: the original's info, answered for the copy.
 */
public class ComponentUtils implements NodeInfoDelegate {
  private final LayoutNode copy;
  private final NodeInfoDelegate original;

  public ComponentUtils(LayoutNode copy, NodeInfoDelegate original) {
    this.copy = copy;
    this.original = original;
  }

  /**
   * Every answer is forwarded to the original, so the original's source, target, type, value and
   * index are reported, not the copy's.
   */
  public LayoutNode getSource() { return original.getSource(); }
  public LayoutNode getTarget() { return original.getTarget(); }
  public byte getType() { return original.getType(); }
  public Object getValue() { return original.getValue(); }
  public int getIndex() { return original.getIndex(); }
}
