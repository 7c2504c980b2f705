package layout.circular.bundle;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Point2;
import app.reflect.LayoutNode;

public class CenterGraph {
  public Point2 getCenter(LayoutNode a0) {
    return null;
  }
}
