package app.layout.route;

import java.util.Iterator;

/**
 * A route target between bounds: its index, its neighbours below and above, its span and length,
 * and the bound it is measured from.
 */
public class BoundTarget {
  public int index;
  /** The targets below and above this one, in order; a route steps through lower when set. */
  public Iterator lower;
  public Iterator upper;
  public double span;
  protected BoundTarget bounds;
  /**
   * Fixed at construction. The length starts at 0.0 and is set afterwards; the public fields can
   * be changed by anyone.
   */
  private final int count;
  private double length;

  public BoundTarget(int index, int count) {
    this.index = index;
    this.count = count;
  }

  public double getLength() { return length; }

  public void setLength(double length) { this.length = length; }
}
