package layout.circular.bundle;

import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

import java.util.Comparator;

/**
 * Orders the nodes of one ring by the angle of their centers around the origin, from 0 to 2 pi.
 */
class AngleOrder implements Comparator {
  private final LayerSorter sorter;

  AngleOrder(LayerSorter sorter) {
    this.sorter = sorter;
  }

  public int compare(Object a, Object b) {
    return Double.compare(angle((LayoutNode) a), angle((LayoutNode) b));
  }

  private static double angle(LayoutNode n) {
    // Assumes the node's graph is a LayoutGraph2; any other graph fails the cast.
    Point2 c = ((LayoutGraph2) n.getGraph()).getCenter(n);
    // atan2 returns -pi..pi. After normalizing, a node at -pi/2 sorts as 3pi/2, after every node
    // above the x axis.
    return BaseField.normalizeAngle(Math.atan2(c.y, c.x));
  }
}
