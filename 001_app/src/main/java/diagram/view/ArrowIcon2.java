/*
 * Draws a 16-pixel-square arrow icon: a white 14 x 14 square inset by one pixel, with an
 * antialiased black triangle whose apex points according to direction. Painting uses a copy of the
 * Graphics that is disposed at the end, so the colour and rendering hint never reach the caller's
 * context.
 */
package diagram.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Icon;

class ArrowIcon2 implements Icon {
   private final byte direction;
   private final GraphComponent owner;

   ArrowIcon2(GraphComponent view, byte direction) {
      this.owner = view;
      this.direction = direction;
   }

   public void paintIcon(Component c, Graphics g, int x, int y) {
      boolean retry = Diagram.retry;
      Graphics g2 = g.create();
      g2.setColor(Color.white);
      g2.fillRect(x + 1, y + 1, 14, 14);
      g2.setColor(Color.black);
      ((Graphics2D)g2).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      Polygon poly = new Polygon();
      // Direction 2 points down (apex at y + 14), 4 points right, 8 points left, and any other
      // value points up.
      switch (this.direction) {
         case 2:
            poly.addPoint(x + 4, y + 4);
            poly.addPoint(x + 12, y + 4);
            poly.addPoint(x + 8, y + 14);
            if (!retry) {
               break;
            }
         case 4:
            poly.addPoint(x + 4, y + 4);
            poly.addPoint(x + 4, y + 12);
            poly.addPoint(x + 14, y + 8);
            if (!retry) {
               break;
            }
         case 8:
            poly.addPoint(x + 12, y + 4);
            poly.addPoint(x + 12, y + 12);
            poly.addPoint(x + 2, y + 8);
            break;
         default:
            poly.addPoint(x + 4, y + 12);
            poly.addPoint(x + 12, y + 12);
            poly.addPoint(x + 8, y + 2);
      }

      g2.fillPolygon(poly);
      g2.dispose();
   }

   /**
    * Width and height are fixed at 16, enough for the 14-pixel square and its one-pixel inset.
    */
   public int getIconWidth() {
      return 16;
   }

   public int getIconHeight() {
      return 16;
   }
}
