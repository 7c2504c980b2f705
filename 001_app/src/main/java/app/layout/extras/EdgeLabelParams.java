package app.layout.extras;

/**
 * How an edge label is aligned along its edge.
 */
public class EdgeLabelParams {
  private final boolean leftAligned;
  private final boolean centered;
  private final boolean rightAligned;

  public EdgeLabelParams(boolean leftAligned, boolean centered, boolean rightAligned) {
    this.leftAligned = leftAligned;
    this.centered = centered;
    this.rightAligned = rightAligned;
  }

  public boolean isLeftAligned() { return leftAligned; }
  public boolean isCentered() { return centered; }
  public boolean isRightAligned() { return rightAligned; }
}
