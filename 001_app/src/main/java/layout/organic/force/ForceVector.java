package layout.organic.force;

/**
 * The force on one node during a step.
 */
public class ForceVector extends DefaultVector3 {
  public void set(double x, double y, double z) {
    setX(x);
    setY(y);
    setZ(z);
  }

  /**
   * Brings the vector back to length 1, keeping its direction (a zero vector stays zero), so that
   * a following {@link #scale} sets its length.
   */
  public void reset() {
    double length = Math.sqrt(getX() * getX() + getY() * getY() + getZ() * getZ());
    // A zero vector is skipped to avoid dividing by zero. For example, (3, 4, 0) becomes (0.6,
    // 0.8, 0).
    if (length > 0) {
      scale(1.0 / length);
    }
  }

  public void scale(double factor) {
    set(getX() * factor, getY() * factor, getZ() * factor);
  }
}
