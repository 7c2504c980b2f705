package app.layout;

/**
 * A port template of a node: its place and size, and the spec its scale is taken from.
 */
public class PortStyle {
  /** A scale with its lower bound. */
  public static final class Spec {
    private final double value;
    /**
     * The lower bound for the scale.
     */
    private final double minimum;

    public Spec(double value, double minimum) {
      this.value = value;
      this.minimum = minimum;
    }

    public double getValue() { return value; }
    public double getMinimum() { return minimum; }
  }

  /**
   * The place can change through setLocation; the size and spec are fixed.
   */
  private double x;
  private double y;
  private final double width;
  private final double height;
  private final Spec spec;

  public PortStyle(double x, double y, double width, double height, Spec spec) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.spec = spec;
  }

  public double getX() { return x; }
  public double getY() { return y; }
  public double getWidth() { return width; }
  public double getHeight() { return height; }
  public Spec getSpec() { return spec; }

  /**
   * Moves the port template while its width and height stay the same.
   */
  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
