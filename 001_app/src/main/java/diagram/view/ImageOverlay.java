/*
 * Paints a fixed image in place of another painter, keeping the image centred on a point that is
 * built from the delegate, while alternate painting still goes to the delegate. The bounds
 * rectangle keeps the size given at construction; only its x and y are recomputed from the centre
 * on each getBounds call, and that same rectangle object is returned every time.
 */
package diagram.view;

import app.base.PointValue;
import app.base.Points;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

class ImageOverlay implements BoundedPainter {
   private final BoundedPainter delegate;
   private final BufferedImage image;
   private final Rectangle bounds;
   private final PointValue halfSize;
   private PointValue center;

   ImageOverlay(BoundedPainter delegate, BufferedImage image, Rectangle originalSize) {
      this.delegate = delegate;
      this.image = image;
      this.bounds = new Rectangle(originalSize.x, originalSize.y, originalSize.width, originalSize.height);
      this.halfSize = Points.create(originalSize.getWidth() * 0.5D, originalSize.getHeight() * 0.5D);
      // The centre is read again on every getBounds call, so the image follows it.
      this.center = new CoreLayout(delegate);
   }

   int getWidth() {
      return this.bounds.width;
   }

   int getHeight() {
      return this.bounds.height;
   }

   public void paint(Graphics2D g) {
      // Refreshes bounds.x and bounds.y from the current centre before drawing; the image is drawn
      // at its natural size, not scaled to the bounds.
      this.getBounds();
      g.drawImage(this.image, this.bounds.x, this.bounds.y, null);
   }

   public void paintAlternate(Graphics2D g) {
      this.delegate.paintAlternate(g);
   }

   public Rectangle getBounds() {
      // Example: a centre at (100, 50) with a 40 by 20 original size gives a top-left corner of
      // (80, 40); the int cast truncates toward zero.
      this.bounds.x = (int)(this.center.getX() - this.halfSize.getX());
      this.bounds.y = (int)(this.center.getY() - this.halfSize.getY());
      return this.bounds;
   }

   static BufferedImage imageOf(ImageOverlay overlay) {
      return overlay.image;
   }

   static BufferedImage getImage(ImageOverlay overlay) {
      return imageOf(overlay);
   }
}
