package layout.organic.force;

/**
 * Force model that delegates to one of three strategies depending
 * on the current value of the layout context.
 */
class AdaptiveForceModel implements ForceModel {

  private ForceStrategy currentStrategy;
  private LowStrategy lowStrategy = new LowStrategy(this);
  private Converter midStrategy = new Converter(this);
  private HighStrategy highStrategy = new HighStrategy(this);

  private int iterations = 2;
  private double lastDelta;
  private ItemList config;
  private double lowThreshold = 0.5;
  private double highThreshold = 0.8;

  /**
   * Creates a new instance.
   */
  public AdaptiveForceModel() {
    this(new ItemList());
  }

  /**
   * Creates a new instance.
   * @param config the model configuration
   */
  public AdaptiveForceModel(ItemList config) {
    this.config = config;
  }

  /**
   * The strategy is chosen again on every call. lastDelta is set from the scale before the
   * strategy runs, so the strategy sees the current value.
   */
  public Vector3 calculateForce(NodeState state, LayoutContext context, MutableVector3 input) {
    selectStrategy(context);
    lastDelta = context.getScale();
    currentStrategy.apply( state, context, input );
    return input;
  }

  private void selectStrategy( LayoutContext context ) {
    // The random value is read once, and both thresholds split that single draw.
    double value = context.getRandom();
    if( value < lowThreshold ) { // low limit of adaptive
      currentStrategy = lowStrategy;
      return;
    }

    // Reached only when the value was at or above lowThreshold.
    if( value < highThreshold ) { // high limit of adaptive
      currentStrategy = midStrategy;
      return;
    }

    // The high strategy is used when both checks fail.
    currentStrategy = highStrategy;
  }

  /**
   * Gets the number of calculation turns.
   * @return iteration count
   */
  public int getIterations() {
    return iterations;
  }

  /**
   * Sets the number of calculation turns.
   * @param iterations iteration count
   */
  public void setIterations( int iterations ) {
    this.iterations = iterations;
  }

  /**
   * Gets the threshold below which the middle strategy is used.
   * @return threshold
   */
  public double getHighThreshold() {
    return highThreshold;
  }

  /**
   * Sets the threshold below which the middle strategy is used.
   * @param highThreshold threshold
   */
  public void setHighThreshold( double highThreshold ) {
    this.highThreshold = highThreshold;
  }

  /**
   * Gets the threshold below which the low strategy is used.
   * @return threshold
   */
  public double getLowThreshold() {
    return lowThreshold;
  }

  /**
   * Sets the threshold below which the low strategy is used.
   * @param lowThreshold threshold
   */
  public void setLowThreshold( double lowThreshold ) {
    this.lowThreshold = lowThreshold;
  }

  // accessors used by the strategies
  static double lastDeltaOf( AdaptiveForceModel model ) {
    return model.lastDelta;
  }

  static int iterationsOf( AdaptiveForceModel model ) {
    return model.iterations;
  }

  static ItemList configOf( AdaptiveForceModel model ) {
    return model.config;
  }
}
