package layout.organic.force;

/**
 * A vector the force models write their result into.
 */
public interface MutableVector3 extends Vector3 {
  void setX(double x);

  void setY(double y);

  void setZ(double z);

  default void add(double dx, double dy, double dz) {
    setX(getX() + dx);
    setY(getY() + dy);
    setZ(getZ() + dz);
  }

  /**
   * v's components are read before any write, so adding a vector to itself doubles it.
   */
  default void addVector(Vector3 v) {
    add(v.getX(), v.getY(), v.getZ());
  }

  default void clear() {
    setX(0);
    setY(0);
    setZ(0);
  }
}
