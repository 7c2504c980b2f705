package app.layout.extras;

/**
 * A port placed along a side, as a ratio of the side's length.
 */
public class PortPosition {
  private final double ratio;

  /**
   * The ratio is not checked; a value outside 0 to 1 is stored as given.
   */
  public PortPosition(double ratio) {
    this.ratio = ratio;
  }

  public double getRatio() { return ratio; }
}
