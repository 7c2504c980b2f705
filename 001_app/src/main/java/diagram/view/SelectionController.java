package diagram.view;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * A mode that follows the keyboard's modifiers: it remembers the last mouse events it saw, and while it tracks keys
 * a {@link KeyDispatcher} on the view repeats the last move or drag with the new modifiers whenever one of them
 * (see {@link #getModifierMask()}) is pressed or released, so the mode reacts to the key at once. Releasing the
 * trigger key, when one is set, calls {@link #handleTriggerKey()}.
 */
public class SelectionController extends CanvasItem {
    MouseEvent lastMoveEvent;
    MouseEvent lastDragEvent;
    /** The last press or release. */
    MouseEvent lastEvent;
    private boolean dispatchEnabled = true;
    /**
     * Shift, Ctrl and Alt by default. These are the older InputEvent masks, matched against
     * MouseEvent.getModifiers().
     */
    private int modifierMask = InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK | InputEvent.ALT_MASK;
    private boolean modifierState;
    private boolean suppressed;
    private boolean keyTracking = true;
    private int triggerKeyCode;
    private KeyDispatcher keyDispatcher;

    public boolean isDispatchEnabled() {
        return this.dispatchEnabled;
    }

    public void setDispatchEnabled(final boolean b) {
        this.dispatchEnabled = b;
    }

    public int getModifierMask() {
        return this.modifierMask;
    }

    public void setModifierMask(final int mask) {
        this.modifierMask = mask;
    }

    public void setKeyTracking(final boolean b) {
        this.keyTracking = b;
    }

    public void setSuppressed(final boolean b) {
        this.suppressed = b;
    }

    public void setTriggerKeyCode(final int keyCode) {
        this.triggerKeyCode = keyCode;
    }

    static boolean getModifierState(final SelectionController c) {
        return c.modifierState;
    }

    static boolean isSuppressed(final SelectionController c) {
        return c.suppressed;
    }

    static boolean isKeyTracking(final SelectionController c) {
        return c.keyTracking;
    }

    static int getTriggerKeyCode(final SelectionController c) {
        return c.triggerKeyCode;
    }

    /**
     * Lets the dispatcher be replaced or cleared. A null dispatcher is made again on the next
     * mouse event while keys are tracked.
     */
    static void setKeyDispatcher(final SelectionController c, final KeyDispatcher d) {
        c.keyDispatcher = d;
    }

    /** The trigger key was released: the mode gives control back to the mode that started it. */
    protected void handleTriggerKey() {
        reactivateParent();
    }

    private void track(final MouseEvent e) {
        // True when any masked modifier is down. With a mask of 0 it is always false.
        this.modifierState = (e.getModifiers() & this.modifierMask) != 0;
        // The dispatcher is made lazily, only while keys are tracked and a view is attached. Once
        // it is set, it is reused rather than added again.
        if (this.keyTracking && this.keyDispatcher == null && this.view != null) {
            this.keyDispatcher = new KeyDispatcher(this);
            this.view.addKeyListener(this.keyDispatcher);
        }
    }

    public void mouseMoved(final MouseEvent e) {
        // Each handler records its event before tracking and passing it on, so the dispatcher can
        // repeat the latest move or drag.
        this.lastMoveEvent = e;
        track(e);
        super.mouseMoved(e);
    }

    public void mouseDragged(final MouseEvent e) {
        this.lastDragEvent = e;
        track(e);
        super.mouseDragged(e);
    }

    public void mousePressed(final MouseEvent e) {
        this.lastEvent = e;
        track(e);
        super.mousePressed(e);
    }

    public void mouseReleased(final MouseEvent e) {
        this.lastEvent = e;
        track(e);
        super.mouseReleased(e);
    }
}
