package app.orthogonal;

/**
 * Data keys of the orthogonal router.
 */
public final class OrthogonalKeys {
  /**
   * The string spells out its own class and field name.
   */
  public static final Object DESCRIPTOR_KEY = "app.orthogonal.OrthogonalKeys.DESCRIPTOR_KEY";

  private OrthogonalKeys() {
  }
}
