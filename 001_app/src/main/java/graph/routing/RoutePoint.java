package graph.routing;

import app.geom.hull.Rect;

/**
 * A named place a route starts or ends at, with its bounds.
 */
public class RoutePoint {
  private final String name;
  private final Rect bounds;

  /**
   * Name and bounds are stored as given; neither is checked for null.
   */
  public RoutePoint(String name, Rect bounds) {
    this.name = name;
    this.bounds = bounds;
  }

  public Rect getBounds() {
    return bounds;
  }

  public String getName() {
    return name;
  }
}
