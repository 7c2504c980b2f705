package app.layout.extras;

/**
 * The parameter of a free label model: the label's offset, and the label size it was made for.
 */
public class BaseField {
  /**
   * Public and mutable; setPosition changes only the offset, never the width and height.
   */
  public double x;
  public double y;
  public double width;
  public double height;

  /**
   * Width and height stay 0 with this constructor.
   */
  public BaseField(double x, double y) {
    this.x = x;
    this.y = y;
  }

  /** The offset (x, y) made for a label of the given size. */
  public BaseField(double x, double y, double width, double height) {
    this(x, y);
    this.width = width;
    this.height = height;
  }

  /** Moves the offset to (x, y) (the free label model's parameter). */
  public void setPosition(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
