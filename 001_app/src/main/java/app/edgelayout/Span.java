package app.edgelayout;

/**
 * The room an edge keeps at its source and target ends.
 */
public class Span {
  /**
   * Fixed at construction; the source and target ends are kept apart.
   */
  private final double sourceMargin;
  private final double targetMargin;

  public Span(double sourceMargin, double targetMargin) {
    this.sourceMargin = sourceMargin;
    this.targetMargin = targetMargin;
  }

  public double getSourceMargin() { return sourceMargin; }
  public double getTargetMargin() { return targetMargin; }
}
