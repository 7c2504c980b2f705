package app.chart.labels2;

/**
 * How the constraint layouter treats an edge: its bounds and weight, whether it is fixed or locked,
 * its span and the sides its ends take.
 */
public class EdgeStyle {
  private final double lowerBound;
  private final double upperBound;
  private final double left;
  private final double weight;
  private final boolean fixed;
  private final boolean locked;
  private final double span;
  /**
   * The side bytes are kept as passed and are not interpreted here.
   */
  private final byte sourceSide;
  private final byte targetSide;

  /**
   * All values are stored as given. Nothing checks that lowerBound stays at or below upperBound.
   */
  public EdgeStyle(double lowerBound, double upperBound, double left, double weight, boolean fixed,
      boolean locked, double span, byte sourceSide, byte targetSide) {
    this.lowerBound = lowerBound;
    this.upperBound = upperBound;
    this.left = left;
    this.weight = weight;
    this.fixed = fixed;
    this.locked = locked;
    this.span = span;
    this.sourceSide = sourceSide;
    this.targetSide = targetSide;
  }

  public double getLowerBound() { return lowerBound; }
  public double getUpperBound() { return upperBound; }
  public double getLeft() { return left; }
  public double getWeight() { return weight; }
  public boolean isFixed() { return fixed; }
  public boolean isLocked() { return locked; }
  public double getSpan() { return span; }
  public byte getSourceSide() { return sourceSide; }
  public byte getTargetSide() { return targetSide; }
}
