package app.editor;

/** A change of an option item that its editors take over ({@link #apply}). */
public abstract class ItemEvent {
    /**
     * Called once for each editor of the item, in the order ListenerSupport holds them.
     */
    public abstract void apply(ItemEditor editor);
}
