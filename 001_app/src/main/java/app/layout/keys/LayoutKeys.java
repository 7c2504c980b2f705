package app.layout.keys;

/**
 * Data keys of the layouts.
 */
public final class LayoutKeys {
  /**
   * The string spells out its own class and field name.
   */
  public static final Object EDGE_ID_KEY = "app.layout.keys.LayoutKeys.EDGE_ID_KEY";

  private LayoutKeys() {
  }
}
