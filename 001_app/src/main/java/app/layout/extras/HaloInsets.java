package app.layout.extras;

/**
 * The free room kept around a node, by side; given per node under {@link #HALO_KEY}.
 */
public class HaloInsets {
  public static final Object HALO_KEY = "app.layout.extras.HaloInsets.HALO_KEY";
  public double top;
  public double left;
  public double bottom;
  public double right;

  /**
   * Argument order is top, left, bottom, right, not clockwise.
   */
  public HaloInsets(double top, double left, double bottom, double right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }
}
