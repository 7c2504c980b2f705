package app.editor;

/** Offers the items a value is chosen from. */
public interface ItemsProvider {
    /**
     * Returns the choices a value is picked from.
     */
    Object[] getItems();
}
