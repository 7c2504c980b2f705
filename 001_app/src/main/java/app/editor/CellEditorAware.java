package app.editor;

/**
 * Held by components that carry a replaceable ItemEditor.
 */
public interface CellEditorAware {

    ItemEditor getModel();

    void setModel(ItemEditor editor);
}
