package app.editor;

import java.util.EventObject;

/** A value of an option item changed or was cleared; the editor field that holds it is the source. */
public class EditorEvent extends EventObject {
    private final Object value;

    /**
     * The field becomes the event source; EventObject refuses a null source with
     * IllegalArgumentException.
     */
    public EditorEvent(final ItemEditor field, final Object value) {
        super(field);
        this.value = value;
    }

    public ItemEditor getField() {
        return (ItemEditor) getSource();
    }

    public Object getValue() {
        return this.value;
    }
}
