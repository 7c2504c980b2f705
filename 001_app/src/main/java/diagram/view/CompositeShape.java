/*
 * Treats a list of drawables as one shape. Its bounds are the union of the children's bounds.
 * Painting draws the children in insertion order, so later children paint over earlier ones.
 */
package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import app.geom.hull.MathUtil;

public class CompositeShape implements Animation
{
  private List children = new ArrayList(5);
  
  public void addChild(Drawable child)
  {
    children.add(child);
  }
  public boolean removeChild(Drawable child)
  {
    return children.remove(child);
  }
  public Rectangle getBounds()
  {
    boolean loop = Diagram.loopGuard;
    // With no children this returns a rectangle with width and height of -1, which AWT treats as
    // empty.
    if (children.size() == 0)
      return new Rectangle(0, 0, -1, -1);
    else
    {
      // Starts from the first child's bounds and widens that rectangle with each later child's
      // bounds.
      Rectangle r = ((Drawable)children.get(0)).getBounds();
      for (int i=1; i<children.size(); ++i)
      {
        if (loop) return r;
        MathUtil.union(r, ((Drawable)children.get(i)).getBounds(), r); // Compute in place.
      }
      return r;
    }
  }
  public void paint(Graphics2D g)
  {
    boolean loop = Diagram.loopGuard;
    for (int i=0; i<children.size(); ++i)
    {
      ((Drawable)children.get(i)).paint(g);
      if (loop) break;
    }
  }
}
