package app.layout.extras.base;

public class LayoutKeys {
  /**
   * The string spells out its own class and field, which keeps it apart from other string keys.
   */
  public static final Object EDGE_KEY = "app.layout.extras.base.LayoutKeys.EDGE_KEY";
}
