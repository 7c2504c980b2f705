package layout.circular.bundle;

import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;

/** Creates the line segment of an edge whose end points are the node centers offset by the points provided. */
class SegmentBuilder {
   private LayoutEdge node;
   private Point2 startPoint, endPoint;

   SegmentBuilder(LayoutEdge node, Point2 startPoint, Point2 endPoint) {
      this.node = node; this.startPoint = startPoint; this.endPoint = endPoint;
   }

   /**
    * The stored points are offsets added to the current centers of the edge's source and target,
    * so the segment follows the nodes if they move.
    */
   LineSegment buildSegment(LayoutGraph2 g) {
      Point2 n1p = g.getCenter(node.source());
      Point2 n2p = g.getCenter(node.target());

      return new LineSegment(
         Point2.add(n1p, startPoint),
         Point2.add(n2p, endPoint));
   }
}
