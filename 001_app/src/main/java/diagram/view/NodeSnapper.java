/*
 * The point's offset from the owner's press point is passed through info.relativeTo. One
 * coordinate is then replaced by a SizeMeasurer reading of that adjusted offset minus info's
 * origin. The returned code is a bit mask of which offset coordinates relativeTo changed.
 */
package diagram.view;

import app.geom.hull.Point2;
import java.awt.geom.Point2D;

/**
 * Rule that moves a dragged point along the axis selected by its type and
 * reports which coordinates of the relative offset were changed.
 */
class NodeSnapper extends AnchorRule
{
  private final AnchorInfo info;
  private final byte type;
  private final OrthogonalEdgeEditMode owner;
  
  NodeSnapper(OrthogonalEdgeEditMode m, double p, AnchorInfo info, byte type)
  {
    super(p);
    this.owner = m;
    this.info = info;
    this.type = type;
  }

  /**
   * Reports no match for any pair of corners.
   */
  public boolean matches(Point2 corner1, Point2 corner2, byte type)
  {
    return false;
  }
  
  public byte locate(Point2 sourcePoint, Point2D.Double point, byte directions)
  {
    double xx = point.x, yy = point.y;
        
    double ox = xx - getPressPointOf(owner).x;
    double oy = yy - getPressPointOf(owner).y;
    Point2 offset = info.relativeTo(ox, oy);
    SizeMeasurer measurer = 
      new SizeMeasurer(getPressPointOf(owner), xx, yy);
    Point2 position = info.getOrigin();
    switch(type)
    {
      // 0 adjusts the y coordinate, 1 the x coordinate
      case 0:
        // Type 0 replaces y. When Diagram.flag is set, the next call replaces x instead and
        // restores y to its dragged value.
        point.setLocation(xx, measurer.vertical.measure(offset.getY()-position.getY()));
        
        if (Diagram.flag)
          point.setLocation(measurer.horizontal.measure(offset.getX()-position.getX()), yy);
        break;
      case 1:
        point.setLocation(measurer.horizontal.measure(offset.getX()-position.getX()), yy);
        break;
      // Any other type leaves the point as dragged.
      default:
        break;
    }
    // Bit 1 means x changed and bit 2 means y changed; for example, a changed x with an unchanged
    // y returns 1, and both changed returns 3.
    if (ox != offset.getX())
    {
      if (oy != offset.getY()) return 3; 
      else return 1;
    } else if (oy != offset.getY()) return 2;
    
    return 0;
  }
}
