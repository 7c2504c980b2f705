package diagram.view;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

/**
 * Keeps track of the component that last held the permanent keyboard focus, while installed on
 * the current keyboard focus manager.
 */
public class BaseDocument {
    private Component focusOwner;
    private KeyboardFocusManager manager;
    private FocusOwnerListener listener;

    /** Starts following the permanent focus owner. */
    public void install() {
        // Installing again while installed does nothing, so the listener is never added twice.
        if (manager != null) return;
        manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        listener = new FocusOwnerListener(this, manager);
        manager.addPropertyChangeListener("permanentFocusOwner", listener);
        // The current owner is read at once, because the listener only hears later changes.
        focusOwner = manager.getPermanentFocusOwner();
    }

    /** Stops following it; the last owner seen is kept. */
    public void uninstall() {
        if (manager == null) return;
        manager.removePropertyChangeListener("permanentFocusOwner", listener);
        // Clearing the manager lets install run again later.
        manager = null;
        listener = null;
    }

    /** The component that last held the permanent focus; null when none did. */
    public Component getFocusOwner() {
        return focusOwner;
    }

    static void setFocusOwner(BaseDocument document, Component owner) {
        document.focusOwner = owner;
    }
}
