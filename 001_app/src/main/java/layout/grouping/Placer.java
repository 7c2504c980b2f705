package layout.grouping;

import app.geom.hull.Rect;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import java.awt.geom.Rectangle2D;

/**
 * The bounds of a group: the box around its member nodes.
 */
public class Placer {
  private Object context;
  private Object settings;

  public void init(Object context) {
    this.context = context;
  }

  public void configure(Object settings) {
    this.settings = settings;
  }

  /** The union of the members' boxes (the group's own box when it has none). */
  public Rectangle2D computeBounds(LayoutGraph2 graph, LayoutNode group, TNodeList members) {
    Rectangle2D r = null;
    for (NodeCursor c = members.toView(); c.hasNext(); c.next()) {
      Rect n = graph.getNodeRect(c.current());
      Rectangle2D nr = new Rectangle2D.Double(n.getX(), n.getY(), n.getWidth(), n.getHeight());
      if (r == null) r = nr; else r.add(nr);
    }
    if (r == null) {
      Rect g = graph.getNodeRect(group);
      r = new Rectangle2D.Double(g.getX(), g.getY(), g.getWidth(), g.getHeight());
    }
    return r;
  }
}
