/*
 * Keeps a single flag that records whether a popup menu is open, and skips focus-loss handling
 * while it is set. propertyChange moves this listener from an outgoing popup menu to an incoming
 * one, so the flag follows whichever menu is current.
 */
package app.editor;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Passes focus loss on to the combo editor unless a popup menu is showing, and
 * follows popup menu changes reported as property changes.
 */
class PopupFocusHandler extends MouseAdapter implements FocusListener,
        PopupMenuListener, PropertyChangeListener {

    /**
     * Starts false, is set when a popup is about to show, and is cleared when the popup hides or
     * is cancelled.
     */
    private boolean popupVisible;

    private final ComboEditor editor;

    private PopupFocusHandler(ComboEditor editor) {
        this.editor = editor;
    }

    public void focusGained(FocusEvent e) {}

    public void focusLost(FocusEvent e) {
        if (popupVisible)
            return;
        ComboEditor.handleFocusLost(editor, e);
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        popupVisible = true;
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        popupVisible = false;
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        popupVisible = false;
    }

    /**
     * Detaching from the old menu first means a replaced popup can no longer change the flag.
     */
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getOldValue() instanceof JPopupMenu)
            ((JPopupMenu) event.getOldValue()).removePopupMenuListener(this);
        if (event.getNewValue() instanceof JPopupMenu)
            ((JPopupMenu) event.getNewValue()).addPopupMenuListener(this);
    }
}
