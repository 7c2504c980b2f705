package app.layout.route;

/**
 * A place a route passes: its coordinate along the route's axis.
 */
public class Anchor {
  /**
   * Immutable. Another coordinate needs a new anchor.
   */
  private final double coordinate;

  public Anchor(double coordinate) {
    this.coordinate = coordinate;
  }

  public double getCoordinate() { return coordinate; }
}
