/*
 * Property change listener that, on every event it gets, copies the focus manager's current
 * permanent focus owner into the owner document through BaseDocument.setFocusOwner. It ignores
 * which property changed and what the event carries.
 */
package diagram.view;

import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class FocusOwnerListener implements PropertyChangeListener
{
    private final KeyboardFocusManager focusManager;
    private final BaseDocument owner;
    
    public FocusOwnerListener(final BaseDocument owner, final KeyboardFocusManager focusManager) {
        this.owner = owner;
        this.focusManager = focusManager;
    }
    
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
        BaseDocument.setFocusOwner(this.owner, this.focusManager.getPermanentFocusOwner());
    }
}
