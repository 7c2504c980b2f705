package diagram.view;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Provide basic means for managing an enabled
 * and dirty state.
 */
public abstract class BaseInputMode implements EditElement {

    /**
     * New modes start enabled; isEnabled and isEnabledState both read this field.
     */
    private boolean enabled = true;
    private boolean dirty;
    private ArrayList listeners = new ArrayList();

    /**
     * Returns true, if this mode is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enables or disables this mode.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns whether this mode is enabled.
     * This method returns <code>true</code> by default.
     */
    public boolean isEnabledState() {
        return enabled;
    }

    /**
     * Convenience method for checking whether this mode
     * has been modified.
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Marks this mode as dirty and notifies the change listeners if the current
     * state is clean.
     */
    public void markDirty() {
        // Fires only on a real clean-to-dirty change; repeated calls stay silent. markClean
        // mirrors this.
        if (!dirty) {
            dirty = true;

            fireStateChanged();
        }
    }

    /**
     * Marks this mode as clean and notifies the change listeners if the current
     * state is dirty.
     */
    public void markClean() {
        if (dirty) {
            dirty = false;

            fireStateChanged();
        }
    }

    /**
     * Notifies all {@link javax.swing.event.ChangeListener}s that the state of this BaseInputMode has changed.
     */
    protected void fireStateChanged() {
        if (!listeners.isEmpty()) {
            ChangeEvent evt = new ChangeEvent(this);
            // Copies the listeners first, so listeners added or removed during dispatch do not
            // alter this round.
            ChangeListener[] l = new ChangeListener[listeners.size()];
            listeners.toArray(l);

            // Notifies in reverse order of registration, last added first; all share one event.
            for (int i = l.length - 1; i >= 0; i--) {
                l[i].stateChanged(evt);
            }
        }
    }

    /**
     * Adds the given listener to this mode to be notified on state transitions.
     */
    public void addChangeListener(ChangeListener listener) {
        // No duplicate check: a listener added twice is notified twice, and remove takes out one
        // occurrence.
        listeners.add(listener);
    }

    /**
     * Removes the given listener from this mode.
     */
    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }
}
