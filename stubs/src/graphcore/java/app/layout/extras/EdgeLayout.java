// Stand-in for the graph library's absent core: the edge layout's anchor and offset helpers
package app.layout.extras;

import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.LayoutEdge;

public class EdgeLayout implements java.util.Comparator {
  /** Candidate entries by capacity, larger first. */
  public int compare(Object a, Object b) {
    return Integer.compare(((CandidateEntry) b).getCapacity(), ((CandidateEntry) a).getCapacity());
  }

  public static Object findAnchorPointStatic(LayoutEdge a0, LayoutGraph2 a1, boolean a2) {
    return null;
  }

  public static Object computeEdgeOffsetStatic(GroupingInfo a0, LayoutGraph2 a1, LayoutEdge a2, boolean a3, LayoutContext a4) {
    return null;
  }

  /** The side of the box the point lies beyond: 0 top, 1 right, 2 bottom, 3 left (by the larger overshoot). */
  public static int sideOfPointStatic(Rect a0, Point2 a1) {
    double cx = a0.getX() + a0.getWidth() / 2, cy = a0.getY() + a0.getHeight() / 2;
    double dx = (a1.x - cx) / Math.max(a0.getWidth(), 1e-9), dy = (a1.y - cy) / Math.max(a0.getHeight(), 1e-9);
    if (Math.abs(dx) > Math.abs(dy)) return dx > 0 ? 1 : 3;
    return dy > 0 ? 2 : 0;
  }
}
