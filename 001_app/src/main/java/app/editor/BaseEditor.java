package app.editor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Base of the editors that hold other fields: the fields in order, enabled and shown together. */
abstract class BaseEditor implements GroupContainer {
    private final List fields;

    BaseEditor() {
        // Room for four fields at first; the list grows beyond that.
        this(4);
    }

    BaseEditor(int capacity) {
        fields = new ArrayList(capacity);
    }

    void addField(FieldBase field) {
        fields.add(field);
    }

    static List getItems(BaseEditor editor) {
        // Returns the live list, not a copy, so changes show in the editor.
        return editor.fields;
    }

    int getChildCount() {
        return fields.size();
    }

    /** The fields, without removal. */
    Iterator childIterator() {
        // Iterates in the order the fields were added.
        return new ReadOnlyIterator(this);
    }

    public Iterator getChildren() {
        return childIterator();
    }

    static void setEnabledRecursive(boolean enabled, BaseEditor editor) {
        for (Iterator it = editor.fields.iterator(); it.hasNext(); ) {
            FieldBase f = (FieldBase) it.next();
            // Nested editors are descended into; only leaf fields' components change, never a
            // nested editor's own.
            if (f instanceof BaseEditor) setEnabledRecursive(enabled, (BaseEditor) f);
            else f.getComponent().setEnabled(enabled);
        }
    }

    static void setVisibleRecursive(boolean visible, BaseEditor editor) {
        for (Iterator it = editor.fields.iterator(); it.hasNext(); ) {
            FieldBase f = (FieldBase) it.next();
            if (f instanceof BaseEditor) setVisibleRecursive(visible, (BaseEditor) f);
            else f.getComponent().setVisible(visible);
        }
    }
}
