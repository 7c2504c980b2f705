package app.geom;

/**
 * Angles in radians.
 */
public final class AngleMath {
  private AngleMath() {
  }

  /** The angle brought into [0, 2 pi). */
  public static double toAngle(double radians) {
    // % keeps the sign: -pi/2 stays -pi/2, then adding 2 pi gives 3pi/2.
    double a = radians % (2 * Math.PI);
    return a < 0 ? a + 2 * Math.PI : a;
  }
}
