/*
 * Adapts a NodePainter to the Renderer interface, passing the shape and diagram paint calls and
 * the realizer lookup on to the painter. The package constructor ignores its tag and uses the
 * private one.
 */
package diagram.view;

import java.awt.Graphics2D;

final class RealizerPainterAdapter implements Renderer {
   private final NodePainter painter;

   private RealizerPainterAdapter(NodePainter painter) {
      this.painter = painter;
   }

   public NodeLayout2 getRealizer() {
      return this.painter.getLayout();
   }

   public void paint(Graphics2D g, BaseShape shape) {
      this.painter.paintShape(g, shape);
   }

   public void paint(Graphics2D g, Diagram data) {
      this.painter.paintDiagram(g, data);
   }

   RealizerPainterAdapter(NodePainter painter, AccessTag tag) {
      this(painter);
   }
}
