// Stand-in for the graph library's absent core: the treemap rectangle packing and bounds collection
package app.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import java.awt.geom.Rectangle2D;

public class RenderContext {
  /** Packs nothing: the treemap packing is absent (the rectangles stay where they are). */
  public static void packRectangles(Rectangle2D.Double[] rects, Rectangle2D bounds, double ratio, byte style) {
  }

  /** The union of the nodes' boxes (and of the edges' points when asked). */
  public static Rectangle2D collectBounds(LayoutGraph2 graph, NodeCursor nodes, EdgeCursor edges, boolean withEdges, boolean a, boolean b) {
    Rectangle2D r = null;
    for (; nodes != null && nodes.hasNext(); nodes.next()) {
      app.geom.hull.Rect n = graph.getNodeRect(nodes.current());
      Rectangle2D nr = new Rectangle2D.Double(n.getX(), n.getY(), n.getWidth(), n.getHeight());
      if (r == null) r = nr; else r.add(nr);
    }
    if (withEdges) {
      for (; edges != null && edges.hasNext(); edges.next()) {
        app.geom.hull.PointPath p = graph.getEdgePoints(edges.edge());
        for (int i = 0; i < p.length(); i++) {
          app.geom.hull.Point2 q = p.getPoint(i);
          if (r == null) r = new Rectangle2D.Double(q.x, q.y, 0, 0); else r.add(q.x, q.y);
        }
      }
    }
    return r == null ? new Rectangle2D.Double() : r;
  }
}
