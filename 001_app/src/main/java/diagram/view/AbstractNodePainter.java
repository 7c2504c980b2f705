/*
 * Paints a Diagram node in two passes, back then front, through paintWithState. That method skips
 * invisible nodes, saves the Graphics2D colour, stroke and paint, lets the subclass draw in
 * paintNode, and restores that state in a finally block. The selection halo is drawn only in the
 * back pass. Content and labels are drawn after the restore, when Diagram's visibility checks for
 * that pass allow them. Subclasses call fillBackground and drawOutline to load a paint before
 * filling or stroking a shape, and the colour hooks return darkened colours for selected nodes.
 */
package diagram.view;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;

public abstract class AbstractNodePainter implements Painter2 {
   /**
    * Saved state lives in fields, so an instance holds one save at a time. A nested paint through
    * the same painter would overwrite it before the outer restore runs.
    */
   private Color savedColor;
   private Stroke savedStroke;
   private Paint savedPaint;
   /**
    * Selected colours keep 70% of each RGB channel.
    */
   private static final double DARKEN_FACTOR = 0.7D;

   /**
    * Back pass: the halo first, then paintNode with paintPhase false.
    */
   public void paintBack(Diagram node, Graphics2D paintPort) {
      this.paintWithState(node, paintPort, false);
   }

   protected void saveGraphicsState(Graphics2D paintPort) {
      this.savedColor = paintPort.getColor();
      this.savedStroke = paintPort.getStroke();
      this.savedPaint = paintPort.getPaint();
   }

   /**
    * Delegates to the node only when Diagram.isSelected reports it as selected for this graphics
    * context.
    */
   protected void paintHalo(Diagram node, Graphics2D paintPort) {
      if (isNodeSelected(node, paintPort)) {
         node.paintSelection(paintPort);
      }

   }

   protected void paintLabels(Diagram node, Graphics2D paintPort) {
      if (node.getLabelCount() > 0) {
         node.paintLabels(paintPort);
      }

   }

   protected void paintContent(Diagram node, Graphics2D paintPort) {
      node.paintContent(paintPort);
   }

   protected void restoreGraphicsState(Graphics2D paintPort) {
      paintPort.setColor(this.savedColor);
      paintPort.setStroke(this.savedStroke);
      paintPort.setPaint(this.savedPaint);
   }

   /**
    * Loads the stroke for the current selection state and the paint from getBackgroundPaint. When
    * that paint is null it returns false and leaves the graphics untouched, so callers stroke only
    * on true.
    */
   protected boolean drawOutline(Diagram node, Graphics2D paintPort) {
      Paint outlinePaint = this.getBackgroundPaint(node, paintPort);
      if (outlinePaint != null) {
         paintPort.setStroke(this.getOutlineStroke(node, isNodeSelected(node, paintPort)));
         paintPort.setPaint(outlinePaint);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Transparent nodes and a null paint from getOutlinePaint both return false without changing
    * the graphics. On true the caller fills with the paint just set.
    */
   protected boolean fillBackground(Diagram node, Graphics2D paintPort) {
      if (node.isTransparent()) {
         return false;
      } else {
         Paint fillPaint = this.getOutlinePaint(node, paintPort);
         if (fillPaint != null) {
            paintPort.setPaint(fillPaint);
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * The selection flag is unused here; subclasses can override this to vary the colour by
    * selection.
    */
   protected Color getFillColor(Diagram node, boolean isSelected) {
      return node.getFillColor();
   }

   protected Stroke getOutlineStroke(Diagram node, boolean isSelected) {
      return node.getOutlineStroke();
   }

   protected Paint getFillPaint(Diagram node, boolean isSelected) {
      return this.getFillColor(node, isSelected);
   }

   /**
    * Each channel is multiplied by 0.7 and truncated, while alpha is kept. For example, (200, 100,
    * 50, alpha 128) becomes (140, 70, 35, alpha 128).
    */
   protected Color darkenColor(Color c) {
      return new Color(Math.max((int)(c.getRed() * DARKEN_FACTOR), 0), Math.max((int)(c.getGreen() * DARKEN_FACTOR), 0), Math.max((int)(c.getBlue() * DARKEN_FACTOR), 0), c.getAlpha());
   }

   /**
    * Returns null when the node has no outline colour, the darkened colour when the node is
    * selected, and otherwise the node's own colour.
    */
   protected Color getOutlineColor(Diagram node, boolean isSelected) {
      Color nodeColor = node.getOutlineColor();
      return nodeColor != null ? (isSelected ? this.darkenColor(nodeColor) : nodeColor) : null;
   }

   /**
    * Builds a cyclic horizontal gradient along the node's top edge. It runs from the outline
    * colour at 33% of the width to the secondary colour at the right edge; for x 10 and width 90
    * that is from 39.7 to 100. Without a secondary colour it returns the plain outline colour, and
    * without an outline colour it returns null.
    */
   protected Paint createGradientPaint(Diagram node, boolean isSelected) {
      Color borderColor = this.getOutlineColor(node, isSelected);
      if (borderColor != null) {
         Color endColor = this.getSecondaryColor(node, isSelected);
         return endColor != null ? new GradientPaint((float)(node.getX() + node.getWidth() * 0.33D), (float)node.getY(), borderColor, (float)(node.getX() + node.getWidth()), (float)node.getY(), endColor, true) : borderColor;
      } else {
         return null;
      }
   }

   /**
    * Same rule as getOutlineColor, applied to the node's secondary colour.
    */
   protected Color getSecondaryColor(Diagram node, boolean isSelected) {
      Color nodeColor = node.getSecondaryColor();
      return nodeColor != null ? (isSelected ? this.darkenColor(nodeColor) : nodeColor) : null;
   }

   protected abstract void paintNode(Diagram node, Graphics2D paintPort, boolean paintPhase);

   public void paintFront(Diagram node, Graphics2D paintPort) {
      this.paintWithState(node, paintPort, true);
   }

   /**
    * For an invisible node nothing is saved or drawn.
    */
   private void paintWithState(Diagram node, Graphics2D paintPort, boolean paintPhase) {
      if (node.isVisible()) {
         this.saveGraphicsState(paintPort);

         try {
            if (!paintPhase) {
               this.paintHalo(node, paintPort);
            }

            // This runs inside try so the saved state is restored even if the subclass throws. The
            // exception then skips content and labels.
            this.paintNode(node, paintPort, paintPhase);
         } finally {
            this.restoreGraphicsState(paintPort);
         }

         // Content and labels are drawn after the restore, so they see the caller's colour, stroke
         // and paint rather than whatever paintNode left behind.
         if (isOutlineVisible(paintPort, paintPhase)) {
            this.paintContent(node, paintPort);
         }

         if (isDetailVisible(paintPort, paintPhase)) {
            this.paintLabels(node, paintPort);
         }
      }

   }

   /**
    * Uses a gradient only when PaintSupport reports that the context supports one, and otherwise
    * the plain outline colour.
    */
   Paint getOutlinePaint(Diagram node, Graphics2D paintPort) {
      boolean isSelected = isNodeSelected(node, paintPort);
      return supportsGradientPaint(paintPort) ? this.createGradientPaint(node, isSelected) : this.getOutlineColor(node, isSelected);
   }

   /**
    * Both branches return the fill colour unless a subclass overrides getFillPaint.
    */
   Paint getBackgroundPaint(Diagram node, Graphics2D paintPort) {
      boolean isSelected = isNodeSelected(node, paintPort);
      return supportsGradientPaint(paintPort) ? this.getFillPaint(node, isSelected) : this.getFillColor(node, isSelected);
   }

   static boolean supportsGradientPaint(Graphics2D paintPort) {
      return PaintSupport.supportsGradient(paintPort);
   }

   static boolean isNodeSelected(Diagram node, Graphics2D paintPort) {
      return Diagram.isSelected(node, paintPort);
   }

   static boolean isDetailVisible(Graphics2D paintPort, boolean paintPhase) {
      return Diagram.isDetailVisible(paintPort, paintPhase);
   }

   static boolean isOutlineVisible(Graphics2D paintPort, boolean paintPhase) {
      return Diagram.isOutlineVisible(paintPort, paintPhase);
   }
}
