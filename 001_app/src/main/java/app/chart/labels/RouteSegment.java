package app.chart.labels;

import app.geom.hull.LineSegment;
import app.geom.hull.Point2;

/**
 * A segment of a route, with the layer the route lies in.
 */
public class RouteSegment extends LineSegment implements RouteItem {
  /**
   * The layer is fixed at creation, and the ends come from LineSegment.
   */
  private final int layer;

  public RouteSegment(Point2 start, Point2 end, int layer) {
    super(start, end);
    this.layer = layer;
  }

  public int getLayer() { return layer; }
}
