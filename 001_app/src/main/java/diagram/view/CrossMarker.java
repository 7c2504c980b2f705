/*
 * Paints a plus-shaped cross whose two strokes each reach three units to either side of a fixed
 * point, and reports whole-pixel bounds that enclose it.
 */
package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * Animation that paints a small cross at a fixed point.
 */
class CrossMarker implements Animation
{
  private static final int ARM_LENGTH = 3;
  
  final double x, y;
  
  CrossMarker(double x, double y)
  {
    this.x = x;
    this.y = y;    
  }
  
  public void paint(Graphics2D g)
  {
    Line2D.Double l = new Line2D.Double(x-ARM_LENGTH, y, x+ARM_LENGTH, y);
    g.draw(l);
    // The same line object is moved to the vertical stroke rather than allocating a second one.
    l.setLine(x, y-ARM_LENGTH, x, y+ARM_LENGTH);
    g.draw(l);
  }
  
  public Rectangle getBounds()
  {
    // Floor and ceil widen the box to whole pixels; for example, x = 10.5 gives x1 = 7, x2 = 14
    // and width 7.
    int x1 = (int)Math.floor(x-ARM_LENGTH), x2 = (int)Math.ceil(x+ARM_LENGTH);
    int y1 = (int)Math.floor(y-ARM_LENGTH), y2 = (int)Math.ceil(y+ARM_LENGTH);
    return new Rectangle(x1, y1, x2-x1, y2-y1);
  }
}
