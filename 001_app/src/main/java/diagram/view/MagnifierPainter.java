/*
 * Draws a circular magnifying lens over a Canvas view. The lens is centred on a model point with a
 * radius in screen pixels, and a second Canvas renders the graph and the main view's other
 * drawables at a higher zoom inside it. Calls to paint alternate: one registers the painter with
 * the view and requests a paint of it, and the next draws the lens. With double buffering the
 * content goes into a reused translucent image whose pixels outside the circle are cleared.
 * Otherwise it is drawn directly under a circular clip.
 */
package diagram.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collection;

import app.geom.hull.Point2;
import app.reflect.LayoutNodeList;

class MagnifierPainter implements Drawable {
   private static final int WHITE_RGB = 16777215;
   private Point2 center;
   /**
    * The radius is in screen pixels; getBoundsRect divides it by the view zoom to get model units.
    */
   private int radius;
   private double magnification;
   private Canvas magnifiedView;
   private BufferedImage buffer;
   private boolean registering;
   /**
    * Drawables queued by collectNodes, then painted and removed by flushPendingNodes.
    */
   LayoutNodeList pendingNodes;
   private final MagnifierManager manager;

   MagnifierPainter(MagnifierManager manager, Canvas magnifiedView) {
      this.manager = manager;
      this.registering = true;
      this.pendingNodes = new LayoutNodeList();
      this.magnification = 2.0D;
      this.radius = 100;
      this.center = Point2.ZERO;
      this.magnifiedView = magnifiedView;
   }

   public void paint(Graphics2D gr) {
      boolean retry = Diagram.retry;
      // The flag flips on each call, so only every second call draws the lens.
      if (this.registering) {
         this.manager.view.addDrawable(this);
         this.manager.view.paintDrawable(this);
         this.registering = false;
      } else {
         this.registering = true;
         Graphics2D gfx = (Graphics2D)gr.create();
         Rectangle2D r = this.getBoundsRect();
         Ellipse2D.Double circle = new Ellipse2D.Double();
         circle.setFrame(r);
         double zoom = this.manager.view.getZoom();
         double invZoom = 1.0D / zoom;
         // At magnification 1 no content is drawn, only the black outline circle.
         if (this.magnification != (double)1.0F) {
            Shape clip = gfx.getClip();
            AffineTransform transform = gfx.getTransform();
            lens: {
               // Any non-null value of this client property selects direct painting under a
               // circular clip instead of the image buffer.
               if (this.manager.view.getClientProperty("MagnifierViewMode.noDoubleBuffering") == null) {
                  gfx.translate(r.getX(), r.getY());
                  int diameter = 2 * this.radius;
                  // The buffer is reused and replaced only when too small, so it can be larger
                  // than diameter. Only its diameter x diameter corner is cleared and copied.
                  if (this.buffer == null || this.buffer.getWidth() < diameter || this.buffer.getHeight() < diameter) {
                     this.buffer = this.createBuffer(gfx, diameter, diameter);
                  }

                  Graphics2D bufferGfx = this.buffer.createGraphics();
                  bufferGfx.addRenderingHints(gfx.getRenderingHints());
                  bufferGfx.setClip(0, 0, diameter, diameter);
                  this.collectNodes();
                  Graph2 graph = this.manager.getGraph();
                  this.magnifiedView.setGraph(graph);
                  this.magnifiedView.setSize(diameter, diameter);
                  // The lens view zooms by magnification times view zoom, for example 2 x 1.5 = 3,
                  // because the buffer is later drawn scaled down by 1 / zoom.
                  this.magnifiedView.setZoom(this.magnification * zoom);
                  this.magnifiedView.setCenter(this.center.x, this.center.y);
                  this.magnifiedView.paint(bufferGfx);
                  graph.draw(this.magnifiedView);
                  this.flushPendingNodes();
                  bufferGfx.dispose();
                  int radiusSq = this.radius * this.radius;

                  // blank out the buffer pixels outside the circular lens
                  for(int x = 0; x < diameter; ++x) {
                     if (retry) {
                        break;
                     }

                     for(int y = 0; y < diameter; ++y) {
                        int dx = x - this.radius;
                        int dy = y - this.radius;
                        // With radius 100, at x = 0 only y = 100 lies inside (distance 10000, not
                        // above 10000), so the rest of that column is blanked.
                        int dist = dx * dx + dy * dy;
                        if (dist > radiusSq) {
                           // WHITE_RGB has no alpha bits set, so on the translucent buffer these
                           // pixels become fully transparent.
                           this.buffer.setRGB(x, y, WHITE_RGB);
                        } else {
                           // inside the lens: jump to the mirrored row on the far side
                           y = Math.max(y, diameter - y);
                        }
                     }
                  }

                  // After the translation to the lens corner, scaling by 1 / zoom maps the
                  // diameter-pixel image onto the bounds rectangle, whose side is 2 * radius /
                  // zoom in model units.
                  gfx.scale(invZoom, invZoom);
                  gfx.drawImage(this.buffer, 0, 0, diameter, diameter, 0, 0, diameter, diameter, null);
                  if (!retry) {
                     break lens;
                  }
               }

               gfx.clip(circle);
               gfx.translate(r.getX(), r.getY());
               this.paintContent(gfx);
            }

            gfx.setTransform(transform);
            gfx.setClip(clip);
         }

         gfx.setColor(Color.BLACK);
         // Dividing by zoom keeps the outline 1.5 pixels wide on screen at any zoom.
         gfx.setStroke(new BasicStroke((float)(1.5D * invZoom)));
         gfx.draw(circle);
         gfx.dispose();
      }
   }

   /**
    * Direct-painting path: the lens view gets the plain magnification because gfx still carries
    * the view's own zoom. Its final size is the diameter over zoom in width, and that plus 20 /
    * zoom in height.
    */
   private void paintContent(Graphics2D gfx) {
      this.collectNodes();
      Graph2 graph = this.manager.getGraph();
      this.magnifiedView.setGraph(graph);
      double labelHeight = 20.0D / this.manager.view.getZoom();
      this.magnifiedView.setSize((int)((double)(2 * this.radius) / this.manager.view.getZoom()), (int)((double)(2 * this.radius) / this.manager.view.getZoom()));
      this.magnifiedView.setZoom(this.magnification);
      this.magnifiedView.setCenter(this.center.x, this.center.y);
      this.magnifiedView.setSize((int)((double)(2 * this.radius) / this.manager.view.getZoom()), (int)((double)(2 * this.radius) / this.manager.view.getZoom() + labelHeight));
      this.magnifiedView.paint(gfx);
      graph.draw(this.magnifiedView);
      this.flushPendingNodes();
   }

   /**
    * Example: radius 100 at zoom 2 gives a half-size of 50 model units, so a 100 x 100 square
    * centred on center.
    */
   public Rectangle2D getBoundsRect() {
      Rectangle2D.Double r = new Rectangle2D.Double();
      double faktor = (double)this.radius / this.manager.view.getZoom();
      r.setFrame(this.center.x - faktor, this.center.y - faktor, 2.0D * faktor, 2.0D * faktor);
      return r;
   }

   /**
    * Skips the manager's own painter so the lens never draws itself. Every other drawable of the
    * main view is added to both the queue and the lens view.
    */
   public void collectNodes() {
      boolean retry = Diagram.retry;
      for (Drawable drawable : (Collection<Drawable>) this.manager.view.getDrawables()) {
         if (drawable == MagnifierManager.getPainter(this.manager)) {
            continue;
         }
         this.pendingNodes.add(drawable);
         this.magnifiedView.addDrawable(drawable);
         if (retry) {
            break;
         }
      }

   }

   /**
    * Hands queued drawables to the lens view in insertion order after graph.draw, and empties the
    * queue for the next paint.
    */
   public void flushPendingNodes() {
      boolean retry = Diagram.retry;

      while(!this.pendingNodes.isEmpty()) {
         Drawable drawable = (Drawable)this.pendingNodes.removeFirst();
         this.magnifiedView.paintDrawable(drawable);
         if (retry) {
            break;
         }
      }

   }

   public Rectangle getBounds() {
      Rectangle r2d = new Rectangle();
      r2d.setFrame(this.getBoundsRect());
      return r2d;
   }

   public void setCenter(Point2 center) {
      this.center = center;
   }

   public Point2 getCenter() {
      return this.center;
   }

   public int getRadius() {
      return this.radius;
   }

   public void setRadius(int radius) {
      this.radius = radius;
   }

   public double getMagnification() {
      return this.magnification;
   }

   public void setMagnification(double faktor) {
      this.magnification = faktor;
   }

   private BufferedImage createBuffer(Graphics2D gfx, int width, int height) {
      // Uses an image compatible with the device when the context has a configuration, and
      // otherwise a plain ARGB image.
      GraphicsConfiguration config = gfx.getDeviceConfiguration();
      // The buffer always has alpha.
      return config != null ? config.createCompatibleImage(width, height, Transparency.TRANSLUCENT) : new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
   }
}
