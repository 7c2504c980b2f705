package graph.routing;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Rect;

public class ObstacleDelegee {
  private Object range;

  private Rect node;

  public Rect getNode() {
    return node;
  }

  public Object getRange() {
    return range;
  }
}
