package app.layout.align;

/**
 * How a node placer turns its placement: standard, reversed, turned left or right, crossed.
 */
public final class Orientation {
  /**
   * Five distinct strings, so the values differ under equals as well as by identity.
   */
  public static final Object STANDARD = "app.layout.align.Orientation.STANDARD";
  public static final Object REVERSED = "app.layout.align.Orientation.REVERSED";
  public static final Object TURN_LEFT = "app.layout.align.Orientation.TURN_LEFT";
  public static final Object TURN_RIGHT = "app.layout.align.Orientation.TURN_RIGHT";
  public static final Object CROSSED = "app.layout.align.Orientation.CROSSED";

  private Orientation() {
  }
}
