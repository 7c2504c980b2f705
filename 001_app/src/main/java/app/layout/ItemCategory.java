package app.layout;

/**
 * The kind of a ranked item: a leaf, a plain item, or neither.
 */
public class ItemCategory {
  private final boolean leaf;
  private final boolean plain;

  /**
   * Both flags may be false, meaning the item is neither a leaf nor plain.
   */
  public ItemCategory(boolean leaf, boolean plain) {
    this.leaf = leaf;
    this.plain = plain;
  }

  public boolean isLeaf() { return leaf; }
  public boolean isPlain() { return plain; }
}
