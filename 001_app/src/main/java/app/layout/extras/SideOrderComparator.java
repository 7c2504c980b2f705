/*
 * Orders edge point pairs across the flow: by x for SOUTH and NORTH, by y for EAST and anything
 * else. NORTH and the fallback use the opposite sign of SOUTH and EAST, and descending flips it
 * again; SOUTH ascending puts x 1 before x 5, NORTH ascending puts x 5 first.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;
import java.util.Comparator;

class SideOrderComparator implements Comparator {
  private final boolean descending;
  private final FlowDirection order;

  SideOrderComparator(boolean descending, FlowDirection order) {
    this.descending = descending;
    this.order = order;
  }

  public int compare(Object o, Object o1) {
    EdgePointPair p0 = (EdgePointPair) o;
    EdgePointPair p1 = (EdgePointPair) o1;
    int comp;
    if (FlowDirection.SOUTH == order) {
      comp = (descending ? -1 : 1) * ComparatorUtil.compare(p0.point.x, p1.point.x);
    } else if (FlowDirection.NORTH == order) {
      comp = (descending ? 1 : -1) * ComparatorUtil.compare(p0.point.x, p1.point.x);
    } else if (FlowDirection.EAST == order) {
      comp = (descending ? -1 : 1) * ComparatorUtil.compare(p0.point.y, p1.point.y);
    } else {
      comp = (descending ? 1 : -1) * ComparatorUtil.compare(p0.point.y, p1.point.y);
    }
    return comp;
  }
}
