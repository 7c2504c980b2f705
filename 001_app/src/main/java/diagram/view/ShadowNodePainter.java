/*
 * Paints nodes as rounded panels with an optional drop shadow, supplying AbstractNodePainter's
 * paintNode hook and a matching hit test. The back pass draws the shadow, a bottom half filled
 * with the outline colour, a top half shaded with a blend of the secondary colour, and an inset
 * rounded border. The front pass only fills and outlines the plain frame rectangle. Corner radius,
 * shadow width, shadow-only mode and shadow colour are painter-wide settings, read through
 * per-node hooks that subclasses can override.
 */
package diagram.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class ShadowNodePainter extends AbstractNodePainter implements HitTest {
   public static final String SHADOW_PAINTING = "y.view.ShadowNodePainter.SHADOW_PAINTING";
   /**
    * The defaults give a corner of 3 and a 2-unit inset, so the inner border's corners use radius
    * 1.
    */
   private double cornerRadius = 3.0D;
   private double shadowWidth = 2.0D;
   private boolean shadowOnly;
   private Color shadowColor = PainterDefaults.DEFAULT_SHADOW_COLOR;

   protected void paintNode(Diagram node, Graphics2D gfx, boolean paintPhase) {
      // The front pass (true) paints the frame rectangle and returns; the back pass draws the
      // rounded panel.
      if (paintPhase) {
         this.paintBounds(node, gfx);
         if (!Diagram.retry) {
            return;
         }
      }

      this.paintShadowNode(node, gfx);
   }

   private void paintBounds(Diagram node, Graphics2D gfx) {
      Rectangle2D.Double bounds = node.getFrame();
      // Coordinates are truncated to int, so fractional frames snap toward zero, for example 10.7
      // becomes 10.
      if (this.fillBackground(node, gfx)) {
         gfx.fillRect((int)bounds.getX(), (int)bounds.getY(), (int)bounds.getWidth(), (int)bounds.getHeight());
      }

      if (this.drawOutline(node, gfx)) {
         gfx.drawRect((int)bounds.getX(), (int)bounds.getY(), (int)bounds.getWidth(), (int)bounds.getHeight());
      }
   }

   private void paintShadowNode(Diagram node, Graphics2D gfx) {
      boolean retry = Diagram.retry;
      Rectangle2D bounds = node.getFrame();
      double cornerRadius = this.getNodeCornerRadius(node);
      double shadowWidth = this.getNodeShadowWidth(node);
      // PainterDefaults decides whether a shadow is drawn. The painter obtained from Scratch is
      // given its colour and offset on every call, with the offset cornerRadius + shadowWidth,
      // which is 5 by default.
      if (PainterDefaults.paintShadow(node, gfx, this.isNodeShadowOnly(node))) {
         float x = (float)bounds.getX();
         float y = (float)bounds.getY();
         float w = (float)bounds.getWidth();
         float h = (float)bounds.getHeight();
         PainterDefaults painter = Scratch.get().painter;
         painter.setColor(this.getNodeShadowColor(node));
         painter.setOffset(cornerRadius + shadowWidth);
         painter.paint(gfx, x, y, w, h);
      }

      boolean isSelected = isNodeSelected(node, gfx);
      Color outlineColor = this.getOutlineColor(node, isSelected);
      Color fillColor = this.getFillColor(node, isSelected);
      if (outlineColor != null) {
         GeneralPath path = new GeneralPath(1, 32);
         // The bottom half starts one unit above the middle and is one unit taller, so it overlaps
         // the top half instead of meeting it on an exact edge.
         createBottomRoundedPath(path, bounds.getX(), bounds.getY() + bounds.getHeight() * 0.5D - 1.0D, bounds.getWidth(), bounds.getHeight() * 0.5D + 1.0D, cornerRadius);
         gfx.setColor(outlineColor);
         gfx.fill(path);
         createTopRoundedPath(path, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight() * 0.5D, cornerRadius);
         Color secondaryColor = this.getSecondaryColor(node, isSelected);
         // A missing secondary colour falls back to white for both the shading and the border
         // blend.
         if (secondaryColor == null) {
            secondaryColor = Color.WHITE;
         }

         if (supportsGradientPaint(gfx)) {
            // The vertical gradient runs from 75% secondary colour just above the top to 20%
            // secondary colour just below the middle.
            gfx.setPaint(new GradientPaint((float)bounds.getX(), (float)(bounds.getY() - 1.0D), blendColors(secondaryColor, outlineColor, 0.75F), (float)bounds.getX(), (float)(bounds.getY() + bounds.getHeight() * 0.5D + 1.0D), blendColors(secondaryColor, outlineColor, 0.2F)));
            if (retry) {
               gfx.setColor(blendColors(secondaryColor, outlineColor, 0.75F));
            }
         } else {
            gfx.setColor(blendColors(secondaryColor, outlineColor, 0.75F));
         }

         gfx.fill(path);
         // The border is inset by the shadow width on every side, with radius cornerRadius -
         // shadowWidth. A 40 x 30 frame at (0, 0) with the defaults gives (2, 2), 36 x 26, radius
         // 1.
         createRoundedRectPath(path, bounds.getX() + shadowWidth, bounds.getY() + shadowWidth, bounds.getWidth() - shadowWidth - shadowWidth, bounds.getHeight() - shadowWidth - shadowWidth, cornerRadius - shadowWidth);
         // A 2-unit stroke mixing 15% of the fill (or outline) colour with 85% of the secondary
         // colour is drawn first. A 1-unit stroke in the fill colour is then drawn on top of it.
         BasicStroke bs2 = new BasicStroke(2.0F);
         gfx.setColor(blendColors(fillColor != null ? fillColor : outlineColor, secondaryColor, 0.15F));
         gfx.setStroke(bs2);
         gfx.draw(path);
         gfx.setColor(fillColor != null ? fillColor : outlineColor);
         gfx.setStroke(new BasicStroke(1.0F));
         gfx.draw(path);
         if (!retry) {
            return;
         }
      }

      // When the outline colour is null the panel halves are skipped, and this 1-unit inset border
      // in the fill colour is drawn with no fill.
      if (fillColor != null) {
         GeneralPath path = new GeneralPath(1, 32);
         createRoundedRectPath(path, bounds.getX() + shadowWidth, bounds.getY() + shadowWidth, bounds.getWidth() - shadowWidth - shadowWidth, bounds.getHeight() - shadowWidth - shadowWidth, cornerRadius - shadowWidth);
         gfx.setColor(fillColor);
         gfx.setStroke(new BasicStroke(1.0F));
         gfx.draw(path);
      }
   }

   /**
    * Builds a rounded rectangle with quadratic corners. Arcs are clamped to half the width and
    * height, so radius 10 on a 12 x 8 rectangle gives arcs of 6 and 4.
    */
   private static GeneralPath createRoundedRectPath(GeneralPath path, double x, double y, double w, double h, double rxy) {
      path.reset();
      float arx = (float)Math.min(w * 0.5D, rxy);
      float ary = (float)Math.min(h * 0.5D, rxy);
      float xf = (float)x;
      float yf = (float)y;
      float wf = (float)w;
      float hf = (float)h;
      path.moveTo(xf, yf + ary);
      path.quadTo(xf, yf, xf + arx, yf);
      path.lineTo(xf + wf - arx, yf);
      path.quadTo(xf + wf, yf, xf + wf, yf + ary);
      path.lineTo(xf + wf, yf + hf - ary);
      path.quadTo(xf + wf, yf + hf, xf + wf - arx, yf + hf);
      path.lineTo(xf + arx, yf + hf);
      path.quadTo(xf, yf + hf, xf, yf + hf - ary);
      path.closePath();
      return path;
   }

   /**
    * Only the top corners are rounded, so the vertical arc may use the full height rather than
    * half, and the bottom edge stays straight.
    */
   private static GeneralPath createTopRoundedPath(GeneralPath path, double x, double y, double w, double h, double rxy) {
      path.reset();
      float arx = (float)Math.min(w * 0.5D, rxy);
      float ary = (float)Math.min(h, rxy);
      float xf = (float)x;
      float yf = (float)y;
      float wf = (float)w;
      float hf = (float)h;
      path.moveTo(xf, yf + ary);
      path.quadTo(xf, yf, xf + arx, yf);
      path.lineTo(xf + wf - arx, yf);
      path.quadTo(xf + wf, yf, xf + wf, yf + ary);
      path.lineTo(xf + wf, yf + hf);
      path.lineTo(xf, yf + hf);
      path.closePath();
      return path;
   }

   /**
    * Mirror of createTopRoundedPath: the top edge is straight and only the bottom corners are
    * rounded.
    */
   private static GeneralPath createBottomRoundedPath(GeneralPath path, double x, double y, double w, double h, double rxy) {
      path.reset();
      float arx = (float)Math.min(w * 0.5D, rxy);
      float ary = (float)Math.min(h, rxy);
      float xf = (float)x;
      float yf = (float)y;
      float wf = (float)w;
      float hf = (float)h;
      path.moveTo(xf, yf);
      path.lineTo(xf + wf, yf);
      path.lineTo(xf + wf, yf + hf - ary);
      path.quadTo(xf + wf, yf + hf, xf + wf - arx, yf + hf);
      path.lineTo(xf + arx, yf + hf);
      path.quadTo(xf, yf + hf, xf, yf + hf - ary);
      path.closePath();
      return path;
   }

   /**
    * Takes a weighted average of every channel including alpha, then rounds. Weight 0.75 of (255,
    * 255, 255) with (0, 0, 200) gives (191, 191, 241).
    */
   private static Color blendColors(Color c1, Color c2, float weight1) {
      float weight2 = 1.0F - weight1;
      float a1 = (float)c1.getAlpha() * weight1 + (float)c2.getAlpha() * weight2;
      float r1 = (float)c1.getRed() * weight1 + (float)c2.getRed() * weight2;
      float g1 = (float)c1.getGreen() * weight1 + (float)c2.getGreen() * weight2;
      float b1 = (float)c1.getBlue() * weight1 + (float)c2.getBlue() * weight2;
      return new Color(Math.round(r1), Math.round(g1), Math.round(b1), Math.round(a1));
   }

   /**
    * Per-node hook; by default it returns the painter-wide setting.
    */
   protected double getNodeCornerRadius(Diagram node) {
      return this.getCornerRadius();
   }

   public double getCornerRadius() {
      return this.cornerRadius;
   }

   public void setCornerRadius(double cornerRadius) {
      this.cornerRadius = cornerRadius;
   }

   protected double getNodeShadowWidth(Diagram node) {
      return this.getShadowWidth();
   }

   public double getShadowWidth() {
      return this.shadowWidth;
   }

   public void setShadowWidth(double shadowWidth) {
      this.shadowWidth = shadowWidth;
   }

   protected boolean isNodeShadowOnly(Diagram node) {
      return this.isShadowOnly();
   }

   public boolean isShadowOnly() {
      return this.shadowOnly;
   }

   public void setShadowOnly(boolean shadowOnly) {
      this.shadowOnly = shadowOnly;
   }

   protected Color getNodeShadowColor(Diagram node) {
      return this.getShadowColor();
   }

   public Color getShadowColor() {
      return this.shadowColor;
   }

   public void setShadowColor(Color shadowColor) {
      this.shadowColor = shadowColor;
   }

   /**
    * Tests the frame as a rounded rectangle whose arc width and height are cornerRadius +
    * shadowWidth, 5 by default, so points in the very corners miss.
    */
   public boolean hitsAt(Diagram d, double px, double py) {
      double cornerRadius = this.getNodeCornerRadius(d);
      double shadowWidth = this.getNodeShadowWidth(d);
      RoundRectangle2D shape = new RoundRectangle2D.Double(d.getX(), d.getY(), d.getWidth(), d.getHeight(), cornerRadius + shadowWidth, cornerRadius + shadowWidth);
      return shape.contains(px, py);
   }
}
