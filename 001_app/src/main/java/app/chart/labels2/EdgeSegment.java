/*
 * Describes one line of an edge's path as an axis segment, placed at the y of the line's start.
 * Along with the line it keeps the edge, a lock flag, the line's index within the path and two
 * open flags. Segment k runs from path point k to point k+1. The monotone checks read the
 * neighboring points from the edge's path, which is fetched from its graph on each call.
 * isInflection combines the two checks.
 */
package app.chart.labels2;

import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNodeList;
import app.reflect.LayoutEdge;

class EdgeSegment extends AxisSegment
{
  private LayoutEdge edge;
  private LineSegment source;
  private boolean locked;
  private int segmentIndex;
  private final boolean leftOpen, rightOpen;

  public EdgeSegment(byte direction, LineSegment line,
                     LayoutEdge edge, boolean locked,
                     int segmentIndex, boolean leftOpen, boolean rightOpen)
  {
    // The base coordinate is the y of the line's start point.
    super(direction, line.start().y());
    this.source = line;
    this.edge = edge;
    this.locked = locked;
    this.segmentIndex = segmentIndex;
    this.leftOpen= leftOpen;
    this.rightOpen= rightOpen;
  }

  public LineSegment getSource()
  {
    return source;
  }

  private boolean hasPreviousSegment()
  {
    // Index 0 is the first segment of the path.
    return (getSegmentIndex() > 0);
  }

  public boolean isMonotoneBefore()
  {
    // The edge's graph must be a LayoutGraph2; otherwise the cast throws ClassCastException.
    LayoutNodeList
      l = ((LayoutGraph2) getEdge().graph()).getPath(edge);

    if (hasPreviousSegment())
    {
      Point2
        y1 = (Point2) l.getCell(getSegmentIndex() - 1).value(),
        y2 = (Point2) l.getCell(getSegmentIndex()).value();

      // True when y does not decrease from point k-1 to point k.
      return y1.y() <= y2.y();
    }
    else if (hasNextSegment())
    {
      // The first segment has no earlier point, so it takes the result of the following segment's
      // test. A lone segment counts as monotone.
      return isMonotoneAfter();
    }
    else
    {
      return true;
    }
  }

  private boolean hasNextSegment()
  {
    LayoutNodeList
      map = ((LayoutGraph2) getEdge().graph()).getPath(edge);

    // For example, a path of 4 points has segments 0 to 2. Index 1 has a next segment, while index
    // 2 does not.
    return getSegmentIndex() < map.size() - 2;
  }

  public boolean isMonotoneAfter()
  {
    LayoutNodeList
      l = ((LayoutGraph2) getEdge().graph()).getPath(edge);

    if (hasNextSegment())
    {
      Point2
        y1 = (Point2) l.getCell(getSegmentIndex() + 1).value(),
        y2 = (Point2) l.getCell(getSegmentIndex() + 2).value();

      // True when y does not decrease from point k+1 to point k+2. The two methods never call
      // each other in a loop, because each defers only when its own neighbor is missing.
      return y1.y() <= y2.y();
    }
    else if (hasPreviousSegment())
    {
      return isMonotoneBefore();
    }
    else
    {
      return true;
    }
  }

  public boolean isInflection()
  {
    // The first and last segments, and a lone segment, always count as inflections. A middle
    // segment is one when the y trend before it differs from the trend after it.
    if (hasPreviousSegment() && hasNextSegment())
    {
      return hasPreviousSegment() && hasNextSegment() && isMonotoneBefore() != isMonotoneAfter();
    }
    return true;
  }

  public LayoutEdge getEdge()
  {
    return edge;
  }

  public boolean isLocked()
  {
    return locked;
  }

  public int getSegmentIndex()
  {
    return segmentIndex;
  }

  public String toString()
  {
    return "Edge: " + edge.source() + " -> " + edge.target() + ", " + (isLocked() ? "locked" : "unlocked") + " segment " + getSegmentIndex() + ", " + source.toString();
  }

  public boolean isLeftOpen()
  {
    return leftOpen;
  }

  public boolean isRightOpen()
  {
    return rightOpen;
  }

  static LayoutEdge edgeOf(EdgeSegment cb)
  {
    return cb.edge;
  }

}
