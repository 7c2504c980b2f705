package app.layout.align;

/**
 * What an aligner moves: its margin, and the offset it was given.
 */
public class AlignTarget {
  private final Extent extent;
  /**
   * Zero until set.
   */
  private double offset;

  public AlignTarget(Extent extent) {
    this.extent = extent;
  }

  public Extent getExtent() { return extent; }
  public void setOffset(double offset) { this.offset = offset; }
  public double getOffset() { return offset; }
}
