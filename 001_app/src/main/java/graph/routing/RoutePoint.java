package graph.routing;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Rect;

public class RoutePoint {
  private double name;

  private Rect bounds;

  public Rect getBounds() {
    return bounds;
  }

  public double getName() {
    return name;
  }
}
