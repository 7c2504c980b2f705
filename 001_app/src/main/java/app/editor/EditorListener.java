package app.editor;

/** Hears the values of an option item's editors change or be cleared. */
public interface EditorListener {
    /**
     * Called when a value of the item changes.
     */
    void onValueChanged(EditorEvent evt);

    /**
     * Called when a value of the item is cleared.
     */
    void onValueCleared(EditorEvent evt);
}
