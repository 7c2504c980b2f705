package app.layout.engine.stages;

/**
 * Data keys of the routing stages.
 */
public final class StageKeys {
  /**
   * The key's text is the qualified name of this field.
   */
  public static final Object EDGE_WEIGHTS = "app.layout.engine.stages.StageKeys.EDGE_WEIGHTS";

  private StageKeys() {
  }
}
