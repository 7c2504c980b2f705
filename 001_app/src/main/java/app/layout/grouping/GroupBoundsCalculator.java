package app.layout.grouping;

import app.geom.hull.Rect;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import java.awt.geom.Rectangle2D;

/**
 * Base of the group bounds calculators: the box around the members, then adjusted by the subclass.
 */
public class GroupBoundsCalculator implements GroupBoundsProvider {
  /** Keeps the box as it is. */
  protected Rectangle2D adjustBounds(LayoutGraph2 graph, LayoutNode group, TNodeList members, Rectangle2D box) {
    return box;
  }

  public Rectangle2D computeBounds(LayoutGraph2 graph, LayoutNode group, TNodeList members) {
    // Starts null, so the first member's box seeds the union. For example, members (0,0,10,10) and
    // (20,5,10,10) give (0,0,30,15).
    Rectangle2D r = null;
    for (NodeCursor c = members.toView(); c.hasNext(); c.next()) {
      Rect n = graph.getNodeRect(c.current());
      Rectangle2D nr = new Rectangle2D.Double(n.getX(), n.getY(), n.getWidth(), n.getHeight());
      if (r == null) r = nr; else r.add(nr);
    }
    // With no members, the group's own box is used instead, so adjustBounds never receives null.
    if (r == null) {
      Rect g = graph.getNodeRect(group);
      r = new Rectangle2D.Double(g.getX(), g.getY(), g.getWidth(), g.getHeight());
    }
    return adjustBounds(graph, group, members, r);
  }
}
