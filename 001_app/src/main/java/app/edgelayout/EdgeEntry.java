package app.edgelayout;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Point2;
import app.reflect.LayoutEdge;

public class EdgeEntry {
  private Point2 point;

  private LayoutEdge edge;

  public LayoutEdge getEdge() {
    return edge;
  }

  public Point2 getPoint() {
    return point;
  }

  public EdgeEntry get(int a0) {
    return null;
  }
}
