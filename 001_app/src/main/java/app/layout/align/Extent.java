package app.layout.align;

/**
 * The margin kept on the aligned side.
 */
public class Extent {
  private final double margin;

  /**
   * The margin is fixed at construction.
   */
  public Extent(double margin) {
    this.margin = margin;
  }

  public double getMargin() { return margin; }
}
