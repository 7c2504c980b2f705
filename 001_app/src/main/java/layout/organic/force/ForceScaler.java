package layout.organic.force;

/**
 * Force model pulling nodes towards the z = 0 plane.
 */
class ForceScaler implements ForceModel {
  private int scale;

  /**
   * Creates a new instance with the given configuration.
   * @param enhanced whether the enhanced variant is created
   * @return model instance
   */
  public static ForceScaler create( boolean enhanced ) {
    if( enhanced ) {
      return new ForceScalerEnhanced();
    }
    return new ForceScaler();
  }

  ForceScaler() {
    scale = 1;
  }

  public Vector3 calculateForce(NodeState state, LayoutContext context, MutableVector3 input) {
    final double position = state.getPosition().getZ();
    // Pulls z toward 0 in proportion to the current z. The factor comes from the random value
    // scaled by mode.
    final double force = - position * ForceMath.scaleByMode( context.getRandom(), scale );
    // Only z is set. x and y keep whatever the input already held.
    input.setZ( force );
    return input;
  }

  /**
   * Set the scale mode.
   * @param scale mode specified by {@link ForceMath}
   */
  public void setScale(int scale) {
    this.scale = scale;
  }

  /**
   * Get the scale mode.
   * @return scale mode specified by {@link ForceMath}
   */
  public int getScale() {
    return scale;
  }
}
