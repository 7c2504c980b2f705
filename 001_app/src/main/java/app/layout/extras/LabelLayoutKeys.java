package app.layout.extras;

/**
 * Provides data provider keys for label layouts.
 */
public interface LabelLayoutKeys {
  
  /**
   * Data provider key for edge labels.
   */
  public static final Object EDGE_LABEL_KEY = "LabelLayoutKeys.EDGE_LABEL_LAYOUT_KEY";

  /**
   * Data provider key for node labels.
   */
  public static final Object NODE_LABEL_KEY = "LabelLayoutKeys.NODE_LABEL_LAYOUT_KEY";

  /**
   * Data provider key for labels that should be ignored.
   */
  public static final Object IGNORE_LABEL_KEY = "y.layout.LabelLayoutKeys.IGNORE_LABEL_KEY";

}
