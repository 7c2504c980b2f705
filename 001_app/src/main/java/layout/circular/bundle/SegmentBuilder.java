package layout.circular.bundle;

import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;

/** Creates the line segment of an edge whose end points are the node centers offset by the points provided. */
class SegmentBuilder {
   private LayoutEdge edge;
   private Point2 startPoint, endPoint;

   SegmentBuilder(LayoutEdge edge, Point2 startPoint, Point2 endPoint) {
      this.edge = edge; this.startPoint = startPoint; this.endPoint = endPoint;
   }

   /**
    * The stored points are offsets added to the current centers of the edge's source and target,
    * so the segment follows the nodes if they move.
    */
   LineSegment buildSegment(LayoutGraph2 g) {
      Point2 sourceCenter = g.getCenter(edge.source());
      Point2 targetCenter = g.getCenter(edge.target());

      return new LineSegment(
         Point2.add(sourceCenter, startPoint),
         Point2.add(targetCenter, endPoint));
   }
}
