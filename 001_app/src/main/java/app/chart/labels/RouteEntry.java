package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Point2;
import app.layout.extras.FlowDirection;

public class RouteEntry {
  public FlowDirection constraint;

  public Point2 point;
}
