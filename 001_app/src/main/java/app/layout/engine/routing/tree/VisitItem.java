package app.layout.engine.routing.tree;

/**
 * An item of a route tree: the root, an empty slot, or a node item.
 */
public class VisitItem {
  private final boolean root;
  private final boolean empty;

  /**
   * Both flags are fixed here; NodeItem passes false for each.
   */
  public VisitItem(boolean root, boolean empty) {
    this.root = root;
    this.empty = empty;
  }

  public boolean isRoot() { return root; }
  public boolean isEmpty() { return empty; }
}
