/*
 * Paints another painter rotated about a fixed centre, with the angle given by the direction of
 * the origin point as seen from (0,0). The centre is taken from the delegate's bounds at
 * construction. getCenter and getOrigin return the stored points themselves. getBounds reports the
 * axis-aligned box around the rotated delegate and writes it into a rectangle that is reused on
 * every call.
 */
package diagram.view;

import app.base.MutablePoint;
import app.base.PointValue;
import app.base.Points;
import app.geom.hull.BoundsUtil;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

final class RotatedView implements BoundedPainter {
   private static final double HALF_PI = 1.5707963267948966D;
   private final Rectangle originalBounds;
   private final BoundedPainter delegate;
   private final boolean normalize;
   private MutablePoint center;
   private MutablePoint origin;

   RotatedView(BoundedPainter delegate, boolean normalize) {
      this.delegate = delegate;
      this.normalize = normalize;
      Rectangle bounds = delegate.getBounds();
      this.center = Points.create(bounds.getCenterX(), bounds.getCenterY());
      this.origin = Points.create();
      this.originalBounds = new Rectangle(bounds);
   }

   public Rectangle getBounds() {
      Rectangle bounds = this.delegate.getBounds();
      // Width and height are rounded up, so the reported box covers fractional sizes.
      double width = Math.ceil(bounds.getWidth());
      double height = Math.ceil(bounds.getHeight());
      double centerxi = this.center.getX();
      double centeryi = this.center.getY();
      // Rotation about the centre: translate to it, rotate, then translate back.
      AffineTransform at = new AffineTransform();
      at.translate(centerxi, centeryi);
      at.rotate(this.currentAngle());
      at.translate(-centerxi, -centeryi);
      // The unrotated box is rebuilt centred on the stored centre rather than at the delegate's
      // current position. The result overwrites originalBounds, so after the first call that field
      // no longer holds the bounds from construction.
      BoundsUtil.calcTransformedBounds(centerxi - width * 0.5D, centeryi - height * 0.5D, width, height, at, this.originalBounds);
      return this.originalBounds;
   }

   public void paint(Graphics2D g) {
      this.paintRotated(g, false);
   }

   public void paintAlternate(Graphics2D g) {
      this.paintRotated(g, true);
   }

   private void paintRotated(Graphics2D g, boolean alternate) {
      boolean flag = Diagram.flag;
      AffineTransform at = g.getTransform();
      Rectangle bounds = this.delegate.getBounds();
      g.translate(this.center.getX(), this.center.getY());
      g.rotate(this.currentAngle());
      // Moves the centre of the delegate's own bounds to the origin, so the delegate turns about
      // its middle and lands on the stored centre. Example: bounds at (10, 20) with size 40 by 30
      // give an offset of (-30, -35).
      g.translate(-bounds.x - bounds.getWidth() * 0.5D, -bounds.y - bounds.getHeight() * 0.5D);
      if(alternate) {
         this.delegate.paintAlternate(g);
         if(!flag) {
            g.setTransform(at);
            return;
         }
      }

      this.delegate.paint(g);
      // The caller's transform is put back after painting, so the rotation does not leak into
      // later drawing.
      g.setTransform(at);
   }

   PointValue getCenter() {
      return this.center;
   }

   PointValue getOrigin() {
      return this.origin;
   }

   private double currentAngle() {
      // atan2(y, x) returns a value from -π to π; for example, an origin of (0, 1) gives π/2.
      double angle = Math.atan2(this.origin.getY(), this.origin.getX());
      // Normalising folds the angle into the range -π/2 to π/2, so the content turns by at most a
      // quarter turn either way. Example: 3π/4 becomes -π/4, and exactly ±π/2 is left unchanged.
      if(this.normalize) {
         if(angle < -HALF_PI) {
            angle += Math.PI;
            if(!Diagram.flag) {
               return angle;
            }
         }

         if(angle > HALF_PI) {
            angle -= Math.PI;
         }
      }

      return angle;
   }
}
