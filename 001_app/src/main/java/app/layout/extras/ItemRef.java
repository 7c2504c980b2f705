package app.layout.extras;

/**
 * A reference to an item of another graph, kept in a node map in place of the item.
 */
public class ItemRef {
  private final Object item;

  /**
   * The item is held as given; null is not rejected.
   */
  public ItemRef(Object item) {
    this.item = item;
  }

  public Object getItem() {
    return item;
  }
}
