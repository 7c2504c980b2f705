package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.LayoutEdge;

public class EdgeLayout {
  public static Object findAnchorPointStatic(LayoutEdge a0, LayoutGraph2 a1, boolean a2) {
    return null;
  }

  public static Object computeEdgeOffsetStatic(GroupingInfo a0, LayoutGraph2 a1, LayoutEdge a2, boolean a3, LayoutContext a4) {
    return null;
  }

  public static int sideOfPointStatic(Rect a0, Point2 a1) {
    return 0;
  }
}
