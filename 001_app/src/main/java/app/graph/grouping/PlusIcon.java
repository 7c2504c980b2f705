/*
 * Draws a 16 by 16 icon like MinusIcon: a white bordered 14-pixel square with a horizontal bar. A
 * vertical bar from y 4 to 12 is added, so the two bars cross at (8, 8).
 */
package app.graph.grouping;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class PlusIcon implements Icon
{
  public void paintIcon(Component c, Graphics g, int xo, int yo)
  { 
    Color col = g.getColor();       
    g.setColor(Color.white);
    g.fillRect(xo+1,yo+1, 14,14);
    g.setColor(Color.black);
    g.drawLine(xo + 8, yo + 8-4, xo + 8, yo + 8+4);
    g.drawLine(xo + 8-4, yo + 8, xo + 8+4, yo + 8);
    g.drawRect(xo+1,yo+1, 14,14);
    g.setColor(col);
  }

  public int getIconWidth() { return 16; }
  public int getIconHeight() { return 16; }
  
}
