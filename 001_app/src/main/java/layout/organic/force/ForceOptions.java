package layout.organic.force;

/**
 * Options of the cooling passes: the smallest step (0 turns cooling off). Node steps are kept
 * under {@link #positionKey}.
 */
public class ForceOptions {
  /**
   * A string key, compared by equals, under which node steps are stored.
   */
  public static final Object positionKey = "layout.organic.force.ForceOptions.positionKey";

  private final double minStep;

  public ForceOptions(double minStep) {
    this.minStep = minStep;
  }

  /**
   * Static accessor; a null options argument throws NullPointerException.
   */
  public static double minStep(ForceOptions options) {
    return options.minStep;
  }
}
