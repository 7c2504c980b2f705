package app.layout.extras;

import app.geom.hull.Point2;

/**
 * A port candidate along a segment of a node's border: its owner, the segment, the width of the
 * strip a port takes and its cost.
 */
public class SegmentPortCandidate {
  private final Object owner;
  private final Point2 start;
  private final Point2 end;
  private final double thickness;
  private final double cost;

  public SegmentPortCandidate(Object owner, Point2 start, Point2 end, double thickness, double cost) {
    this.owner = owner;
    this.start = start;
    this.end = end;
    this.thickness = thickness;
    this.cost = cost;
  }

  public Object getOwner() { return owner; }
  public Point2 getStart() { return start; }
  public Point2 getEnd() { return end; }
  public double getThickness() { return thickness; }
  public double getCost() { return cost; }
}
