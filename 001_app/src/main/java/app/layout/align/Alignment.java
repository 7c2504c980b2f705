package app.layout.align;

/**
 * Vertical alignment of a placed node.
 */
public final class Alignment {
  /**
   * A marker value with no state beyond its text.
   */
  public static final Object CENTERED = "app.layout.align.Alignment.CENTERED";

  private Alignment() {
  }
}
