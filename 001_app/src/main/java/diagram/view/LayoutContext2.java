package diagram.view;

import javax.swing.JComponent;

/**
 * An operation that lasts while a trigger key is held down on a component: releasing the key
 * cancels it unless it was finished before.
 */
public class LayoutContext2 {
    final JComponent component;
    private final int triggerKeyCode;
    private final Runnable onCancel;
    private boolean active;
    private boolean consumed;
    private KeyReleaseHandler keyListener;

    public LayoutContext2(JComponent component, int triggerKeyCode, Runnable onCancel) {
        this.component = component;
        this.triggerKeyCode = triggerKeyCode;
        this.onCancel = onCancel;
    }

    /** The operation starts: the release of the trigger key is heard from now on. */
    public void start() {
        active = true;
        // start resets consumed, so one context can run several operations in turn.
        consumed = false;
        keyListener = new KeyReleaseHandler(this);
        component.addKeyListener(keyListener);
    }

    /** The operation completed: releasing the key no longer cancels it. */
    public void finish() {
        // consumed is reset only by start, so it stays true after the operation finished.
        consumed = true;
        active = false;
    }

    /** The trigger key was released first: the operation is given up. */
    void cancelOperation() {
        // active is cleared before onCancel runs, so the callback already sees the operation as
        // over.
        active = false;
        if (onCancel != null) onCancel.run();
    }

    /**
     * These static accessors let the key handler read and set the state without public getters.
     */
    static boolean isConsumed(LayoutContext2 c) {
        return c.consumed;
    }

    static boolean isActive(LayoutContext2 c) {
        return c.active;
    }

    static int getTriggerKeyCode(LayoutContext2 c) {
        return c.triggerKeyCode;
    }

    static void setKeyListener(LayoutContext2 c, KeyReleaseHandler listener) {
        c.keyListener = listener;
    }
}
