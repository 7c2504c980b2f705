package app.editor;

/** An item whose items may change: its editors read them again, or give it new ones. */
public interface DynamicItemsProvider extends ItemSource {
    /** Property of the item: the renderer of its items in lists. */
    String CELL_RENDERER = "EnumOptionItem.renderer";
    /** Property of the item: an item listener for its combo box editors. */
    String ITEM_LISTENER = "EnumOptionItem.itemListener";
    /** Property of the item that changes when its items change. */
    String ITEMS = "EnumOptionItem.items";

    /**
     * The value stays as it is; the editors read the new items.
     */
    void setItems(Object[] items);

    /** New items and, at once, the value among them. */
    void setItemsAndValue(Object[] items, Object value);

    /** The items as the item's source holds them now. */
    Object[] fetchItems();
}
