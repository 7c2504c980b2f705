package app.layout.align;

/**
 * Families of rotated placements.
 */
public final class Rot90 {
  public static final Object FAMILY = "app.layout.align.Rot90.FAMILY";

  /**
   * No instances are made; only the constant is used.
   */
  private Rot90() {
  }
}
