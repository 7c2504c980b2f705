package layout.organic.force;

/**
 * Integer powers for the force functions.
 */
public final class Powers {
  private Powers() {
  }

  public static double power(double base, int exponent) {
    if (exponent < 0) {
      // A negative exponent is handled through the reciprocal, so base 0 then gives infinity.
      return 1.0 / power(base, -exponent);
    }
    double result = 1.0;
    // Exponent 0 skips the loop and returns 1.
    for (int i = 0; i < exponent; i++) {
      result *= base;
    }
    return result;
  }
}
