package layout.organic.force;

/**
 * Spring force pulling nodes towards a fixed position in the x-y plane.
 */
public class SpringForceModel implements ForceModel {
  private double springLength;
  private double tolerance;
  private Vector3 positions;

  /**
   * Creates a new instance with default parameters.
   */
  public SpringForceModel() {
    springLength = 0.0;
    tolerance = 0.0;
    positions = new DefaultVector3();
  }

  /**
   * Creates a new instance with the given parameters.
   * @param positions target position
   * @param springLength spring length
   * @param tolerance spring tolerance
   */
  public SpringForceModel( Vector3 positions, double springLength, double tolerance ) {
    this.springLength = springLength;
    this.tolerance = tolerance;
    this.positions = positions;
  }

  /**
   * Gets the spring length.
   * @return length
   */
  public double getSpringLength() {
    return springLength;
  }

  /**
   * Sets the spring length.
   * @param springLength length
   */
  public void setSpringLength( double springLength ) {
    this.springLength = springLength;
  }

  /**
   * Gets the tolerance.
   * @return tolerance
   */
  public double getTolerance() {
    return tolerance;
  }

  /**
   * Sets the tolerance.
   * @param tolerance tolerance
   */
  public void setTolerance( double tolerance ) {
    this.tolerance = tolerance;
  }

  /**
   * Gets the position the force pulls towards.
   * @return position
   */
  public Vector3 getPositions() {
    return positions;
  }

  /**
   * Sets the position the force pulls towards.
   * @param positions position
   */
  public void setPositions( Vector3 positions ) {
    this.positions = positions;
  }

  public Vector3 calculateForce( NodeState state, LayoutContext context, MutableVector3 input ) {
    Vector3 pos = state.getPosition();
    double x = positions.getX() - pos.getX();
    double y = positions.getY() - pos.getY();
    final double dd = Math.sqrt( x * x + y * y );
    // The force starts only beyond tolerance minus spring length. Example: tolerance 30 and length
    // 10 give a bound of 20.
    final double bound = tolerance - springLength;

    // No force when the length is not positive, the bound is not positive, or the node is within
    // the bound. With the defaults of 0, this is always the case.
    if (springLength <= 0.0 || bound <= 0.0 || dd < bound) {
      return input;
    }

    // Example: distance 40, bound 20, length 10 gives force 2 along the direction to the target.
    final double force = ( dd - bound ) / springLength;
    x = x / dd * force;
    y = y / dd * force;

    // Overwrites the input instead of adding to it, and sets z to 0 so the pull stays in the x-y
    // plane.
    input.setX(x);
    input.setY(y);
    input.setZ(0);

    return input;
  }
}
