package layout.organic.force;

/**
 * The force model's state of one edge: its preferred length (0 until set).
 */
public class EdgeState {
  private double length;

  public double getLength() {
    return length;
  }

  /** The preferred length, as read by the default-length step. */
  public double getValue() {
    return length;
  }

  /**
   * Until this is called the length is 0. getLength and getValue read this same field.
   */
  public void setLength(double length) {
    this.length = length;
  }
}
