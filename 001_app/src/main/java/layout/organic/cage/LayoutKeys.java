package layout.organic.cage;

/**
 * Data keys the organic layouter reads from the graph.
 */
public class LayoutKeys {
  /** Edge ids (ValueReader by edge). */
  public static final Object EDGE_ID_KEY = "layout.organic.cage.LayoutKeys.EDGE_ID_KEY";
  /** Nodes that keep their place (boolean by node). */
  public static final Object FIXED_NODES = "layout.organic.cage.LayoutKeys.FIXED_NODES";
}
