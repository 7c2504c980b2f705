package graph.routing;

/**
 * The routing grid: origin and spacing.
 */
public class GridInfo {
  private final double originX;
  private final double originY;
  private final double spacing;

  public GridInfo(double originX, double originY, double spacing) {
    this.originX = originX;
    this.originY = originY;
    // The spacing is stored as given; zero or negative values are not rejected.
    this.spacing = spacing;
  }

  public double getOriginX() {
    return originX;
  }

  public double getOriginY() {
    return originY;
  }

  public double getSpacing() {
    return spacing;
  }


  /**
   * Builds a new point on each call.
   */
  public app.geom.hull.Point2 getOrigin() {
    return new app.geom.hull.Point2(originX, originY);
  }
}
