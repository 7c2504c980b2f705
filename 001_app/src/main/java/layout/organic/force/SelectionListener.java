package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class SelectionListener {
  private double outerRadius;

  private double innerRadius;

  private boolean fixed;

  public void setFixed(boolean a0) {
    this.fixed = a0;
  }

  public void setInnerRadius(double a0) {
    this.innerRadius = a0;
  }

  public void setOuterRadius(double a0) {
    this.outerRadius = a0;
  }

  public void setParent(NodeState a0) {
  }
}
