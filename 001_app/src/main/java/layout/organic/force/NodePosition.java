package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class NodePosition {
  private boolean yConstrained;

  private boolean xConstrained;

  private double y;

  private double x;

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
