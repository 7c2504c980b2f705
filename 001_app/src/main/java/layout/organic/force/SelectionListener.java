package layout.organic.force;

/**
 * Per-node grouping data of the force model: whether the node is fixed, its group radii, and the
 * state of its parent group.
 */
public class SelectionListener {
  private double outerRadius;
  private double innerRadius;
  private boolean fixed;
  private NodeState parent;

  public boolean isFixed() {
    return fixed;
  }

  public void setFixed(boolean fixed) {
    this.fixed = fixed;
  }

  public double getInnerRadius() {
    return innerRadius;
  }

  public void setInnerRadius(double r) {
    this.innerRadius = r;
  }

  public double getOuterRadius() {
    return outerRadius;
  }

  public void setOuterRadius(double r) {
    this.outerRadius = r;
  }

  public NodeState getParent() {
    return parent;
  }

  /** Sets the parent group's state; the parent is then no leaf. */
  public void setParent(NodeState parent) {
    // Same parent again returns early, so the child count is not raised twice.
    if (this.parent == parent) {
      return;
    }
    // The old parent is released first, so a node counts under at most one parent.
    if (this.parent != null) {
      this.parent.removeChild();
    }
    this.parent = parent;
    // A null parent only detaches the node.
    if (parent != null) {
      parent.addChild();
    }
  }
}
