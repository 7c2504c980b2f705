package app.editor;

import javax.swing.JComponent;

/**
 * An item exposing a Swing component with refresh, commit and release calls.
 */
public interface ColorItem {

    void refresh();

    default void commit() {
        reset();
    }

    /** commit under the name some editors implement. */
    default void reset() {
        commit();
    }

    default void release() {
        clear();
    }

    /** release under the name some editors implement. */
    default void clear() {
        release();
    }

    default JComponent getComponent() {
        return createEditorComponent();
    }

    /** getComponent under the name some editors make it by. */
    default JComponent createEditorComponent() {
        return getComponent();
    }
}
