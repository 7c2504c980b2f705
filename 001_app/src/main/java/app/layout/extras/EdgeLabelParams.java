package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class EdgeLabelParams {
  private boolean rightAligned;

  private boolean centered;

  private boolean leftAligned;

  public boolean isLeftAligned() {
    return leftAligned;
  }

  public boolean isCentered() {
    return centered;
  }

  public boolean isRightAligned() {
    return rightAligned;
  }
}
