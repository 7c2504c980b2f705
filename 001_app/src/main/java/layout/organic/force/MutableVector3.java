package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class MutableVector3 {
  private int z;

  private double y;

  private double x;

  public void clear() {
  }

  public void addVector(Vector3 a0) {
  }

  public void add(double a0, double a1, double a2) {
  }

  public void setX(double a0) {
    this.x = a0;
  }

  public void setY(double a0) {
    this.y = a0;
  }

  public void setZ(int a0) {
    this.z = a0;
  }

  public void setZ(double a0) {
    this.z = a0;
  }
}
