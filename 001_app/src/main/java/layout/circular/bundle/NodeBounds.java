/*
 * Keeps an edge with two end points and the axis-aligned rectangle spanning them, exposed as the
 * node's rectangle.
 */
package layout.circular.bundle;

import app.geom.hull.NodeSource;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.LayoutEdge;

/** Bounding rectangle around the line between two points, kept together with its edge. */
class NodeBounds implements NodeSource {
   private LayoutEdge edge;
   private Point2 from, to;
   private Rect bounds;

   NodeBounds(LayoutEdge edge, Point2 from, Point2 to) {
      this.edge = edge; this.from = from; this.to = to;
      double rx1 = Math.min(from.x, to.x), rx2 = Math.max(from.x, to.x);
      double ry1 = Math.min(from.y, to.y), ry2 = Math.max(from.y, to.y);
      // Example: from (4,1) to (2,5) gives Rect(2,1,2,4); equal coordinates give zero width or
      // height.
      bounds = new Rect(rx1, ry1, rx2-rx1, ry2-ry1);
   }

   LayoutEdge getNode3() { return edge; }
   Point2 getFrom() { return from; }
   Point2 getTo() { return to; }
   public Rect getNode() { return bounds; }
}
