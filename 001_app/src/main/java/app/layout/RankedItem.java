package app.layout;

/**
 * An item ordered by its category.
 */
public class RankedItem {
  private final ItemCategory category;

  /**
   * The category is fixed for the item's life.
   */
  public RankedItem(ItemCategory category) {
    this.category = category;
  }

  public ItemCategory getCategory() { return category; }
}
