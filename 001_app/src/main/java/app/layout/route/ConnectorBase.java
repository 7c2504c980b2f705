package app.layout.route;

/**
 * Base of the connectors that fill a route between two points: the spacing between the points
 * they add.
 */
public abstract class ConnectorBase {
  /**
   * Defaults to 10 until setSpacing is called. No range is checked.
   */
  private double spacing = 10;

  protected double getSpacing() { return spacing; }

  public void setSpacing(double spacing) { this.spacing = spacing; }
}
