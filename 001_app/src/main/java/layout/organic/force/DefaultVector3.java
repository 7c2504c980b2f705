package layout.organic.force;

/**
 * Plain mutable vector, also used as a node position (then it may be fixed).
 */
public class DefaultVector3 implements MutableVector3, Vector {
  private double x;
  private double y;
  private double z;
  /**
   * False by default, and no constructor sets it.
   */
  private boolean fixed;

  /**
   * Zero vector, not fixed.
   */
  public DefaultVector3() {
  }

  public DefaultVector3(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getZ() {
    return z;
  }

  public void setX(double x) {
    this.x = x;
  }

  public void setY(double y) {
    this.y = y;
  }

  public void setZ(double z) {
    this.z = z;
  }

  public boolean isFixed() {
    return fixed;
  }

  public void setFixed(boolean fixed) {
    this.fixed = fixed;
  }
}
