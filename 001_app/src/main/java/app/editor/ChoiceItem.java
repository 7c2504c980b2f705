package app.editor;

/** An option whose value is one of a list of items; the source items can differ from the shown ones. */
public class ChoiceItem extends ObjectOptionItem implements DynamicItemsProvider {
  /**
   * Same key strings as DynamicItemsProvider's CELL_RENDERER and ITEMS, so either name reaches one
   * property.
   */
  public static final String RENDERER_KEY = "EnumOptionItem.renderer";
  public static final String ITEMS_KEY = "EnumOptionItem.items";

  private Object[] items;
  private final Object[] sourceItems;

  /**
   * Both fields start as the same array; later item updates replace only the shown items.
   */
  public ChoiceItem(String name, Object[] items, Object value) {
    super(name, value);
    this.items = items;
    this.sourceItems = items;
  }

  public String getTypeName() {
    return "Enum";
  }

  public Object[] getItems() {
    return items;
  }

  public Object[] getSourceItems() {
    return sourceItems;
  }

  /**
   * The position of the value among the shown items, or -1 when it is not among them.
   */
  public int getIndex() {
    for (int i = 0; i < items.length; i++) {
      if (ObjectUtils.areEqual(items[i], getValue())) {
        return i;
      }
    }
    return -1;
  }

  /** Replaces the shown items and selects the value. */
  public void updateItems(Object[] newItems, Object value) {
    Object[] old = items;
    // The items are swapped before the event fires, so listeners read the new ones.
    items = newItems;
    setProperty(ITEMS_KEY, newItems);
    firePropertyChange(ITEMS_KEY, old, newItems);
    // The value is set last, so it is looked up among the new items.
    setValue(value);
  }

  public void setItems(Object[] newItems) {
    updateItems(newItems, getValue());
  }

  public void setItemsAndValue(Object[] newItems, Object value) {
    updateItems(newItems, value);
  }

  /**
   * The source items as given at construction, not the items shown now.
   */
  public Object[] fetchItems() {
    return getSourceItems();
  }
}
