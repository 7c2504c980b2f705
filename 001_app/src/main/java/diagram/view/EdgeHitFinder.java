/*
 * Finds where an edge meets the node at its source end (forward) or target end, working in offsets
 * relative to that node's centre. It gives up when the given port offset already lies inside the
 * node, or when the node's size differs from the layout box. Otherwise it marches along the
 * direction (px, py) until it first enters the node, then asks the node for the exact border
 * crossing. If nothing is hit, it can fall back to the straight line from the centre through the
 * port.
 */
package diagram.view;

import app.geom.hull.Point2;
import app.layout.extras.IntersectionCalculator;
import app.layout.extras.LayoutBox;
import app.reflect.LayoutEdge;
import java.awt.geom.Point2D;

final class EdgeHitFinder implements IntersectionCalculator
{
  private boolean allowStraight;
  private Graph2 graph;
  /**
   * Must be set before calculate is called; its source or target selects the node to test against.
   */
  LayoutEdge edge;
  private boolean forward;
  
  /**
   * Scratch output for findIntersection, reused on every call.
   */
  Point2D.Double point = new Point2D.Double();
  
  EdgeHitFinder(Graph2 graph, boolean allowStraight, boolean forward)
  { this.graph = graph; this.forward = forward; 
    this.allowStraight = allowStraight; }
  
  public Point2 calculate(LayoutBox node, double ox, double oy, double px, double py)
  {
    Diagram realizer;
    if (forward)
    {
      realizer = graph.getRealizer(edge.getSource());
    } else realizer = graph.getRealizer(edge.getTarget());
    
    double oxOrig = realizer.getCenterX();
    double oyOrig = realizer.getCenterY();
    double ox0 = oxOrig + ox;
    double oy0 = oyOrig + oy;
    if (realizer.containsPoint(ox0, oy0))
      return null;
    
    if (realizer.getWidth() != node.getWidth() || 
        realizer.getHeight() != node.getHeight())
      return null;
    
    // The march starts five direction steps behind the port point.
    ox0 = ox0-px*5;
    oy0 = oy0-py*5;
    
    // This sets the march length; for example, a 40 x 20 node gives r = 50, so up to 100 unit
    // steps of (px, py) are sampled.
    double r = 10 + Math.max(realizer.getWidth(), realizer.getHeight());
    double x = oxOrig;
    double y = oyOrig;
    
    boolean collisionFound = false;
    for (double s = 0; s < 2*r; s++)
    {
      x = ox0 + px*s;
      y = oy0 + py*s;
      
      if (realizer.containsPoint(x, y))
      {
        collisionFound = true;
        break;
      }
    }
    
    if (collisionFound)
    {
      // Pairs the first inside sample with the point two steps earlier on the same line. A found
      // crossing is returned relative to the centre; otherwise the original offset is kept.
      ox0 = x-px*2; oy0 = y-py*2;
      if (realizer.findIntersection(x, y, ox0, oy0, point))
        return new Point2(point.x-oxOrig, point.y-oyOrig);
      else return new Point2(ox, oy);
    } else if (allowStraight)
    {
      if (realizer.findIntersection(oxOrig, oyOrig, oxOrig + ox, oyOrig + oy, point))
        return new Point2(point.x-oxOrig, point.y-oyOrig);
      else return new Point2(ox, oy);
    }
    // No hit was found and the straight fallback is disabled.
    return null;
  }
}
