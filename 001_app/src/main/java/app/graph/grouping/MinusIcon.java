/*
 * Draws a 16 by 16 icon: a white 14-pixel square with a black border, inset by one pixel, crossed
 * by a black horizontal bar from x 4 to 12 at y 8. The caller's colour is restored afterwards.
 */
package app.graph.grouping;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class MinusIcon implements Icon
{
  public void paintIcon(Component c, Graphics g, int xo, int yo)
  { 
    Color col = g.getColor();     
    g.setColor(Color.white);
    g.fillRect(xo+1,yo+1, 14,14);
    g.setColor(Color.black);    
    g.drawLine(xo + 8-4, yo + 8, xo + 8+4, yo + 8);
    g.drawRect(xo+1,yo+1, 14,14);
    g.setColor(col);
  }

  public int getIconWidth() { return 16; }
  public int getIconHeight() { return 16; }
}
