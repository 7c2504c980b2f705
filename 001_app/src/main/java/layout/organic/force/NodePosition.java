package layout.organic.force;

/**
 * A node's position in a constrained force layout, and the axes it is constrained to.
 */
public class NodePosition {
  private final double x;
  private final double y;
  private final boolean xConstrained;
  private final boolean yConstrained;

  /**
   * Immutable. A changed position or constraint needs a new instance registered again.
   */
  public NodePosition(double x, double y, boolean xConstrained, boolean yConstrained) {
    this.x = x;
    this.y = y;
    this.xConstrained = xConstrained;
    this.yConstrained = yConstrained;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public boolean isXConstrained() {
    return xConstrained;
  }

  public boolean isYConstrained() {
    return yConstrained;
  }
}
