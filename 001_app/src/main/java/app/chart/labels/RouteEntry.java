package app.chart.labels;

import app.geom.hull.Point2;
import app.layout.extras.FlowDirection;

/**
 * A place a route may enter by: the point and the direction it must take there.
 */
public class RouteEntry {
  /**
   * The fields are public, so the direction and point may be reassigned after creation.
   */
  public FlowDirection constraint;
  public Point2 point;

  public RouteEntry(FlowDirection constraint, Point2 point) {
    this.constraint = constraint;
    this.point = point;
  }
}
