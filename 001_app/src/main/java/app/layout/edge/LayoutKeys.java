package app.layout.edge;

/**
 * Data keys of the edge router.
 */
public final class LayoutKeys {
  /**
   * A data key of the edge router.
   */
  public static final Object ORDERED_EDGES = "app.layout.edge.LayoutKeys.ORDERED_EDGES";

  private LayoutKeys() {
  }
}
