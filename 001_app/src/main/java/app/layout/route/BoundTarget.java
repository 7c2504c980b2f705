package app.layout.route;

import app.reflect.Link;

/**
 * A route target between bounds: its index, its neighbours below and above, its span and length,
 * and the bound it is measured from.
 */
public class BoundTarget {
  public int index;
  public Link lower;
  public Link upper;
  public double span;
  protected BoundTarget bounds;
  private final int count;
  private double length;

  public BoundTarget(int index, int count) {
    this.index = index;
    this.count = count;
  }

  public double getLength() { return length; }

  public void setLength(double length) { this.length = length; }
}
