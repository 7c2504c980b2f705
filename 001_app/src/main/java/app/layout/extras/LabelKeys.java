package app.layout.extras;

/**
 * Data keys of the label layout: the labels of edges and nodes and the labels to leave alone.
 */
public class LabelKeys {
  /**
   * Each key's text is the qualified name of its field, so the keys differ.
   */
  public static final Object EDGE_LABEL_KEY = "app.layout.extras.LabelKeys.EDGE_LABEL_KEY";
  public static final Object IGNORE_LABEL_KEY = "app.layout.extras.LabelKeys.IGNORE_LABEL_KEY";
  public static final Object NODE_LABEL_KEY = "app.layout.extras.LabelKeys.NODE_LABEL_KEY";
}
