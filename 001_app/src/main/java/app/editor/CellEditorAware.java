package app.editor;

/**
 * Held by components that carry a replaceable ItemEditor.
 */
public interface CellEditorAware {

    // Components answer under one of the two names; the other passes it on.
    default ItemEditor getModel() { return getItem(); }

    default void setModel(ItemEditor editor) { setItem(editor); }

    default ItemEditor getItem() { return getModel(); }

    default void setItem(ItemEditor editor) { setModel(editor); }
}
