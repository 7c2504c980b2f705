package layout.organic.force;

/**
 * Abstract base implementation for force models.
 */
public abstract class AbstractForceModel extends ForceElement {
  // length data
  /**
   * Edge lengths.
   * @see #getEdgeLengths()
   */
  protected Vector3 edgeLengths;

  /**
   * Strength.
   * @see #getStrength()
   */
  protected double strength;
  /**
   * Default strength passed by the no-argument constructor.
   */
  private static final int DEFAULT_LENGTH = 150;

  /**
   * Creates a new instance with default parameters.
   */
  protected AbstractForceModel() {
    // Starts enabled with a fresh vector and strength 150.
    this(new DefaultVector3(), DEFAULT_LENGTH);
  }

  /**
   * Creates a new instance.
   * @param edgeLengths edge lengths
   * @param strength strength
   */
  protected AbstractForceModel(Vector3 edgeLengths, double strength) {
    this(edgeLengths, strength, true);
  }

  /**
   * Creates a new instance.
   * @param edgeLengths edge lengths
   * @param strength strength
   * @param enabled flag indicating whether the element is enabled
   */
  protected AbstractForceModel(Vector3 edgeLengths, double strength, boolean enabled) {
    super(enabled);
    this.edgeLengths = edgeLengths;
    this.strength = strength;
  }

  /**
   * Creates a new instance.
   * @param enabled flag indicating whether the element is enabled
   */
  protected AbstractForceModel(boolean enabled) {
    super(enabled);
  }

  /**
   * Gets the edge lengths.
   * @return the vector
   */
  public Vector3 getEdgeLengths() {
    return edgeLengths;
  }

  /**
   * Sets the edge lengths.
   * @param edgeLengths the new vector
   */
  public void setEdgeLengths(Vector3 edgeLengths) {
    this.edgeLengths = edgeLengths;
  }

  /**
   * Gets the strength.
   * @return strength
   */
  public double getStrength() {
    return strength;
  }

  /**
   * Sets the strength.
   * @param strength strength
   */
  public void setStrength(double strength) {
    this.strength = strength;
  }
}
