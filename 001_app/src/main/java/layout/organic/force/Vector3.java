package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class Vector3 {
  private double z;

  private double y;

  private double x;

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getZ() {
    return z;
  }

  public Vector3 getPosition() {
    return 0;
  }
}
