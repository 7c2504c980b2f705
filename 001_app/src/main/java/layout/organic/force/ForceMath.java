package layout.organic.force;

/**
 * Force functions shared by the force models.
 */
public final class ForceMath {
  private ForceMath() {
  }

  /**
   * The force for a relative distance {@code x} under a mode: x to the power of the mode, so that
   * modes 1 and 2 agree with the linear and quadratic cases the models handle themselves.
   */
  public static double scaleByMode(double x, int mode) {
    // Negative modes give reciprocals, and mode 0 gives 1. For example, x = 2 with mode -1 gives
    // 0.5.
    return Powers.power(x, mode);
  }
}
