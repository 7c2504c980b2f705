/*
 * Draws an open arrowhead with its tip at the origin, made of two quadratic curves that sweep back
 * to the left and mirror each other across the x axis; painting uses the default stroke and then
 * restores the caller's stroke.
 */
package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

class ArrowIcon implements Animation {
   /**
    * Winding rule 1 is non-zero, and 3 is the initial capacity of each path.
    */
   GeneralPath upperWing = new GeneralPath(1, 3);
   GeneralPath lowerWing = new GeneralPath(1, 3);

   ArrowIcon() {
      this.upperWing.moveTo(0.0F, 0.0F);
      // The curve runs from the tip (0,0) to (-10,-6), pulled toward (-6,0), so the wing leaves
      // the tip flat and then bends upward.
      this.upperWing.quadTo(-6.0F, 0.0F, -10.0F, -6.0F);
      this.lowerWing.moveTo(0.0F, 0.0F);
      this.lowerWing.quadTo(-6.0F, 0.0F, -10.0F, 6.0F);
   }

   public Rectangle getBounds() {
      return null;
   }

   public void paint(Graphics2D g) {
      Stroke saved = g.getStroke();
      g.setStroke(RenderStyles.DEFAULT_STROKE);
      g.draw(this.upperWing);
      g.draw(this.lowerWing);
      g.setStroke(saved);
   }
}
