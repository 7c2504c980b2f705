package diagram.view;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class KeyReleaseHandler implements KeyListener {
    private final LayoutContext2 owner;

    /**
     * Creates a new instance of KeyReleaseHandler.
     */
    KeyReleaseHandler(LayoutContext2 owner) {
        this.owner = owner;
    }

    /**
     * Invoked when a key has been typed.
     * @param e KeyEvent triggered.
     */
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Invoked when a key has been pressed.
     * @param e KeyEvent triggered.
     */
    public void keyPressed(KeyEvent e) {
    }

    /**
     * Invoked when a key has been released.
     * @param e KeyEvent triggered.
     */
    public void keyReleased(KeyEvent e) {
        // Cancels only when the context is active, not consumed, and the released key is its
        // trigger key.
        if (!LayoutContext2.isConsumed(owner) && LayoutContext2.isActive(owner) &&
                (e.getKeyCode() == LayoutContext2.getTriggerKeyCode(owner))) {
            owner.cancelOperation();
        }

        // Once the context is inactive, the listener removes itself and clears the context's
        // reference, so it receives no further keys.
        if (!LayoutContext2.isActive(owner)) {
            owner.component.removeKeyListener(this);
            LayoutContext2.setKeyListener(owner, null);
        }
    }
}
