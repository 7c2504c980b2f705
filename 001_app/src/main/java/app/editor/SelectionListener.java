package app.editor;

import javax.swing.JPopupMenu;

/** Hears a popup menu of choices: a value was picked, or the menu closed without a pick. */
public interface SelectionListener {
    void applyMenuValue(JPopupMenu menu, Object value);

    void cancelPopup();

    /**
     * Both defaults route to the abstract methods; implementers need only write applyMenuValue and
     * cancelPopup.
     */
    default void onSelected(final JPopupMenu menu, final Object value) {
        applyMenuValue(menu, value);
    }

    default void onDismissed() {
        cancelPopup();
    }
}
