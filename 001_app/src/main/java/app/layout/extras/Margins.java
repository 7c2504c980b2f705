package app.layout.extras;

/**
 * Room around a rectangle, by side. {@link #NONE} means there is none.
 */
public class Margins {
  public static final Margins NONE = new Margins(0, 0, 0, 0);
  public double top;
  public double left;
  public double bottom;
  public double right;

  /**
   * Arguments run top, left, bottom, right, which is not clockwise order.
   */
  public Margins(double top, double left, double bottom, double right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }
}
