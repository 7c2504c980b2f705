package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class Vector {
  private double z;

  private double y;

  private double x;

  private boolean fixed;

  public boolean isFixed() {
    return fixed;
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
}
