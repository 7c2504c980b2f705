/*
 * Paints and measures feedback for one edge of a graph through the view. It holds both only
 * through weak references, so this painter does not keep them reachable. Once either is cleared or
 * was never set, painting does nothing and the bounds come back empty.
 */
package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.lang.ref.WeakReference;

import app.geom.hull.Point2;
import app.reflect.LayoutEdge;

final class WeakPainter implements Animation {
   private WeakReference graphRef;
   private WeakReference nodeRef;
   private Point2 style;
   private final GraphView view;

   private WeakPainter(GraphView view) {
      this.view = view;
   }

   public void paint(Graphics2D g) {
      this.drawRoute(g, this.getGraph(), this.getNode());
   }

   private void drawRoute(Graphics2D g, Graph2 graph, LayoutEdge edge) {
      if (graph != null && edge != null) {
         this.view.drawFeedback(g, graph.getRealizer(edge), this.style);
      }
   }

   public Rectangle getBounds() {
      return this.computeBounds(this.getGraph(), this.getNode());
   }

   private Rectangle computeBounds(Graph2 graph, LayoutEdge edge) {
      if (graph != null && edge != null) {
         return this.view.getBounds(graph.getRealizer(edge), this.style);
      } else {
         // empty bounds once the referents are gone
         return new Rectangle(0, 0, -1, -1);
      }
   }

   /**
    * Null arguments clear the matching reference, while the style is held strongly and passed
    * unchanged to the view.
    */
   void setTarget(Graph2 graph, LayoutEdge edge, Point2 style) {
      this.graphRef = graph == null ? null : new WeakReference(graph);
      this.nodeRef = edge == null ? null : new WeakReference(edge);
      this.style = style;
   }

   private Graph2 getGraph() {
      // The field is read once into a local, and the referent may already be collected, in which
      // case null is returned.
      WeakReference r = this.graphRef;
      return r == null ? null : (Graph2)r.get();
   }

   private LayoutEdge getNode() {
      WeakReference r = this.nodeRef;
      return r == null ? null : (LayoutEdge)r.get();
   }

   WeakPainter(GraphView view, AccessToken t) {
      this(view);
   }
}
