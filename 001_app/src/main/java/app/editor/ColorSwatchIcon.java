package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Renders a solid color with an outline.  If the color is null, draws with the
 * foreground and background colors of the Component it is added to.
 * In this case, it draws an "X" in the middle of the icon.
 */
final class ColorSwatchIcon implements Icon {
   private final int width, height;
   private Color fillColor;

   /**
    * Default swatch is 10 by 10 pixels.
    */
   ColorSwatchIcon(Color color) {
      this(10, 10, color);
   }

   ColorSwatchIcon(int width, int height, Color fillColor) {
      this.width = width;
      this.height = height;
      setColor(fillColor);
   }

   @Override
   public int getIconHeight() {
      return height;
   }

   @Override
   public int getIconWidth() {
      return width;
   }

   @Override
   public void paintIcon(Component c, Graphics g, int x, int y) {
      // A filled swatch paints white first so a translucent fill blends over white, not over the
      // component.
      if (fillColor != null) {
         g.setColor(Color.white);
         g.fillRect(x + 1, y + 1, width - 1, height - 1);
         g.setColor(fillColor);
         g.fillRect(x + 1, y + 1, width - 1, height - 1);

         // With the flag at zero a filled swatch stops after its outline; otherwise it falls
         // through and is painted as empty.
         if (OptionItem.flag == 0) {
            g.setColor(c.getForeground());
            g.drawRect(x, y, width, height);
            return;
         }
      }

      g.setColor(c.getBackground());
      g.fillRect(x + 1, y + 1, width - 1, height - 1);
      // draw the "empty" symbol, an "X" of foreground color, brighter.
      g.setColor(c.getForeground().brighter());
      // Both diagonals use width for the vertical extent, so the X is square; on a non-square icon
      // it does not reach the corners.
      g.drawLine(x + 1, y + 1, x + width - 1, y + width - 1);
      g.drawLine(x + width - 1, y + 1, x + 1, y + width - 1);

      // draw the outline of unfilled icon with foreground color
      g.setColor(c.getForeground());
      g.drawRect(x, y, width, height);
   }

   public Color getColor() {
      return fillColor;
   }

   public void setColor(Color color) {
      fillColor = color;
   }

   @Override
   public String toString() {
      // Text form of the current color; a null color is passed through as is.
      return Utilities.toText(getColor(), true);
   }
}
