/*
 * A mutable record of an edge, a coordinate, a side byte and whether it belongs to the edge's
 * source end. toString prints all four fields.
 */
package app.chart.labels2;

import app.reflect.LayoutEdge;

class SweepEvent
{
  public LayoutEdge edge;
  public double coord;
  public byte side;
  public boolean sourceEnd;

  SweepEvent(LayoutEdge edge, double coord, byte side, boolean sourceEnd)
  {
    this.edge = edge;
    this.coord = coord;
    this.side = side;
    this.sourceEnd = sourceEnd;
  }

  public String toString()
  {
    return "[e=" + edge + "; coord=" + coord +
           "; side=" + side + "; sourceEnd=" + sourceEnd + "]";
  }

}
