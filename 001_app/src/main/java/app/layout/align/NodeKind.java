package app.layout.align;

/**
 * Whether a node takes part as selected.
 */
public final class NodeKind {
  public static final Object SELECTED = "app.layout.align.NodeKind.SELECTED";
  public static final Object UNSELECTED = "app.layout.align.NodeKind.UNSELECTED";

  /**
   * No instances are made; only the two constants are used.
   */
  private NodeKind() {
  }
}
