/*
 * Holds a center x, a changeable offset, an extent, a spread and a lock flag. The shorter
 * constructors set extent and spread to zero and locked to true unless it is passed.
 */
package app.chart.labels2;

class Bounds implements Cloneable
{
  final double spread;
  final double centerX;
  final double extent;
  /**
   * This is the only field that is not final. A clone starts with the same value and then changes
   * on its own.
   */
  double offset;
  final boolean locked;

  Bounds(double centerX, double offset)
  {
    this(centerX, offset, 0d, 0d, true);
  }

  Bounds(double centerX, double offset, double extent, double spread)
  {
    this(centerX, offset, extent, spread, true);
  }

  Bounds(double centerX, double offset, boolean locked)
  {
    this(centerX, offset, 0d, 0d, locked);
  }

  Bounds(double centerX, double offset, double extent, double spread, boolean locked)
  {
    this.spread = spread;
    this.centerX = centerX;
    this.extent = extent;
    this.offset = offset;
    this.locked = locked;
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // This cannot be reached, because the class implements Cloneable.
      throw new InternalError();
    }
  }

}
