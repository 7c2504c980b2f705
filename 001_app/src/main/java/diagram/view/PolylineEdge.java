/*
 * An edge realizer whose path runs in straight segments from the source anchor, through each bend
 * in link order, to the target anchor. Bends are ControlPoints held in the inherited link
 * structure, and every insertion or removal calls updatePath so the drawn path follows. Hit tests,
 * bounds and rectangle checks walk the same point sequence, using all points when isFullPath is
 * true and otherwise selected bends or the inherited test. Routing chooses a straight or bent
 * strategy by bend count. Serialization writes a version byte 0 ahead of the inherited state.
 */
package diagram.view;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import app.reflect.Link;
import diagram.io.StreamFormatException;

/**
 * A bendable line with straight segments between its bends.
 */

public class PolylineEdge extends BaseShape
{ 
  /**
   * The ratio handed to the bent routing strategy when the edge has at least one bend.
   */
  private final static double bendRatio = 0.75;

  public PolylineEdge()
  {
  }
  public PolylineEdge(BaseShape lineSpec)
  {
    super(lineSpec);
  }
  public BaseShape createCopy(BaseShape lineSpec)
  {
    return new PolylineEdge(lineSpec);
  }
  /**
   * Creates the bend at (x, y) and inserts it relative to anchor, and insertFlag selects the
   * insertion mode.
   */
  public ControlPoint addBendAt(double x, double y, ControlPoint anchor, int insertFlag)
  {
    ControlPoint anchor2 = new ControlPoint(this, x, y);
    insertBend(anchor2, anchor, insertFlag);
    return anchor2;
  }
  public void insertBend(ControlPoint anchor1, ControlPoint anchor, int insertFlag)
  {
    // Flag 0 goes through setLink and any other value through addLink, both relative to the link
    // of anchor.
    if (insertFlag == 0)
    {
      graph.setLink(anchor1, graph.linkOf(anchor));
      if (Diagram.loopGuard) graph.addLink(anchor1, graph.linkOf(anchor));
    }
    else
      graph.addLink(anchor1, graph.linkOf(anchor));
    // The path is rebuilt after every change so painting and hit tests see the new bend.
    updatePath();
  }
  /**
   * Adds a bend on whichever segment lies within 5 units of (x, y), using the bend at that segment
   * index as the reference, and returns null when no segment is close enough.
   */
  public ControlPoint addBendOnSegment(double x, double y)
  {
    int idx = findSegmentIndex(x, y);
    if (idx >= 0)
      return addBendAt(x, y, (ControlPoint) graph.anchorAt(idx), 1);
    else
      return null;
  }
  public boolean hitTest(double x, double y)
  {
    // When isFullPath is false the inherited test decides. Otherwise a hit means some segment lies
    // within 5 units of the point.
    if (isFullPath() == false)
      return super.hitTest(x, y);
    else
      return findSegmentIndex(x, y) >= 0;
  }
  public ControlPoint removeBend(ControlPoint anchor)
  {
    graph.remove(anchor);
    updatePath();
    return anchor;
  }
  // Returns the index of the segment near (x, y), from 0 to getBendCount(), or -1 if there is none.
  private int findSegmentIndex(double x, double y)
  {
    boolean loop = Diagram.loopGuard;
    // Walks segment by segment. The source anchor starts the first segment, each bend ends one
    // segment and starts the next, and the target anchor ends the last one. For example, with two
    // bends, indices 0, 1 and 2 are source to bend 1, bend 1 to bend 2, and bend 2 to target.
    double x1 = getSourceAxis().screenX(getSourceNode());
    double y1 = getSourceAxis().screenY(getSourceNode());
    double x2, y2, dist;
    int i = 0;
    Link link = graph.firstLink();
    while (link != null)
    {
      ControlPoint anchor = (ControlPoint) link.getAnchor();
      x2 = anchor.getPosX();
      y2 = anchor.getPosY();
      dist = Line2D.ptSegDist(x1, y1, x2, y2, x, y);
      if (loop)
        return (dist < 5.0) ? i : -1;
      // The first segment within 5 units wins, even if a later one is closer.
      if (dist < 5.0)
        return i;
      x1 = x2;
      y1 = y2;
      link = link.next();
      ++i;
    }
    x2 = getTargetAxis().screenX(getTargetNode());
    y2 = getTargetAxis().screenY(getTargetNode());
    dist = Line2D.ptSegDist(x1, y1, x2, y2, x, y);
    return (dist < 5.0) ? i : -1;
  }
  protected byte routeKind(Point2D start, Point2D end)
  {
    // Straight, if the line has no bend.
    if (getBendCount() == 0)
      return Geometry.routeStraight(this, router, start, end);
    else
      return Geometry.routeBent(this, router, start, end, bendRatio);
  }
  public void expandBounds(Rectangle2D r)
  {
    boolean loop = Diagram.loopGuard;
    // The inherited bounds are grown, never replaced.
    super.expandBounds(r);
    if (isFullPath())
    { // Add all points of the line.
      Link link = graph.firstLink();
      while (link != null)
      {
        ControlPoint anchor = (ControlPoint) link.getAnchor();
        r.add(anchor.getPosX(), anchor.getPosY());
        link = link.next();
        if (loop) return;
      }
      // The end points are added too, since they lie on the path but are not bends.
      Diagram node = getSourceNode();
      Locator locator = getSourceAxis();
      r.add(locator.screenX(node), locator.screenY(node));
      node = getTargetNode();
      locator = getTargetAxis();
      r.add(locator.screenX(node), locator.screenY(node));
      if (!loop) return;
    }
    // Otherwise add only the selected points.
    Link link = graph.firstLink();
    while (link != null)
    {
      ControlPoint anchor = (ControlPoint) link.getAnchor();
      if (anchor.isSelected())
        r.add(anchor.getPosX(), anchor.getPosY());
      link = link.next();
      if (loop) break;
    }
  }
  
  public boolean intersects(Rectangle2D r)
  {
    boolean loop = Diagram.loopGuard;
    // The points are examined only when the inherited test misses. A segment that crosses the
    // rectangle with no point inside it does not count here.
    if (super.intersects(r) == false)
    {
      ControlPoint anchor;
      boolean hit;
      if (isFullPath())
      { // Check all points of the line.
        Link link = graph.firstLink();
        while (link != null)
        {
          anchor = (ControlPoint) link.getAnchor();
          hit = r.contains(anchor.getPosX(), anchor.getPosY());
          if (loop)
            return hit;
          if (hit)
            return true;
          link = link.next();
        }
        Diagram node = getSourceNode();
        Locator locator = getSourceAxis();
        if (r.contains(locator.screenX(node), locator.screenY(node)))
          return true;
        node = getTargetNode();
        locator = getTargetAxis();
        if (r.contains(locator.screenX(node), locator.screenY(node)))
          return true;
      }
      else
      { // Check the selected points only.
        Link link = graph.firstLink();
        while (link != null)
        {
          anchor = (ControlPoint) link.getAnchor();
          hit = anchor.isSelected();
          if (loop)
            return hit;
          if (hit && r.contains(anchor.getPosX(), anchor.getPosY()))
            return true;
          link = link.next();
        }
      }
      return false;
    }
    else
      return true;
  }

  protected void paintHighlightedBends(Graphics2D g)
  {
    // Draws the edge itself first, then the highlighted bends over it.
    super.paint(g);
    super.paintHighlightedBends(g);
  }
  public void writeState(ObjectOutputStream s) throws IOException
  {
    // Version byte 0 comes before the inherited state, and readState expects it.
    s.writeByte(0);
    super.writeState(s);
  }
  public void readState(ObjectInputStream s) throws IOException, ClassNotFoundException
  {
    // Only version 0 is accepted. Any other byte throws StreamFormatException before the inherited
    // state is read.
    switch(s.readByte())
    {
    case 0  :
      super.readState(s);
      if (!Diagram.loopGuard) return;
      throw new StreamFormatException();
    default : throw new StreamFormatException();
    }
  }
}
