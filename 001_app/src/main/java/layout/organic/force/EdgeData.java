package layout.organic.force;

/**
 * Registered data of an edge in a force layout: its preferred length.
 */
public class EdgeData {
  private final double length;

  /**
   * The length is fixed at creation; registering a new instance is the only way to change it.
   */
  public EdgeData(double length) {
    this.length = length;
  }

  public double getLength() {
    return length;
  }
}
