package app.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The editors and editor listeners of an option item. An item event is applied to every editor; a value event
 * ({@link ValueBinder}) is also told to the listeners, as a change of each editor's value (or its clearing, for
 * null).
 */
public class ListenerSupport {
    private final OptionItem owner;
    private final List<ItemEditor> editors;
    private final List<EditorListener> listeners = new ArrayList<>();

    public ListenerSupport(final OptionItem owner, final int expectedEditors) {
        this.owner = owner;
        // Math.max keeps the capacity positive; a negative capacity would make ArrayList throw.
        this.editors = new ArrayList<>(Math.max(1, expectedEditors));
    }

    public void add(final ItemEditor editor) {
        // An editor is kept only once; a listener added twice is called twice.
        if (!this.editors.contains(editor)) {
            this.editors.add(editor);
        }
    }

    public void remove(final ItemEditor editor) {
        this.editors.remove(editor);
    }

    public List getEditors() {
        // A snapshot: later adds and removes do not show in a list already returned.
        return Collections.unmodifiableList(new ArrayList<>(this.editors));
    }

    public void addListener(final EditorListener l) {
        this.listeners.add(l);
    }

    public void removeListener(final EditorListener l) {
        this.listeners.remove(l);
    }

    public void fireEvent(final ItemEvent e) {
        // Iterates copies, so editors and listeners may add or remove themselves during the event.
        for (final ItemEditor editor : new ArrayList<>(this.editors)) {
            e.apply(editor);
            if (e instanceof ValueBinder) {
                // Read after apply, so listeners see the value the event has just set.
                final Object v = editor.getValue();
                final EditorEvent ev = new EditorEvent(editor, v);
                for (final EditorListener l : new ArrayList<>(this.listeners)) {
                    // A null value counts as cleared; any other value counts as changed.
                    if (v == null) {
                        l.onValueCleared(ev);
                    } else {
                        l.onValueChanged(ev);
                    }
                }
            }
        }
    }

    OptionItem getOwner() {
        return this.owner;
    }
}
