package app.layout.align;

/**
 * The shape a node is aligned as (selected nodes differ).
 */
public final class AlignmentShape {
  public static final Object SELECTED = "app.layout.align.AlignmentShape.SELECTED";
  public static final Object DEFAULT = "app.layout.align.AlignmentShape.DEFAULT";

  /**
   * No instances are made; only the constants are used.
   */
  private AlignmentShape() {
  }
}
