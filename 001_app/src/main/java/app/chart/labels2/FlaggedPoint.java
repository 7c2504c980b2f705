/*
 * A double-precision point with a boolean flag; the two-argument constructor sets the flag to
 * true.
 */
package app.chart.labels2;

import java.awt.geom.Point2D;

class FlaggedPoint extends Point2D.Double
{
  boolean flag;

  FlaggedPoint(double x, double y)
  {
    this(x, y, true);
  }

  FlaggedPoint(double x, double y, boolean flag)
  {
    super(x, y);
    this.flag = flag;
  }

}
