package diagram.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

/**
 * Dispatches all property change events to the list of listeners.
 */
final class ListenerList extends ArrayList implements PropertyChangeListener {

    /**
     * Calls all listeners in this list with the specified event.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Every entry must be a PropertyChangeListener or the cast fails; size() is re-read, so
        // listeners added during dispatch also run.
        for (int i = 0; i < size(); i++) {
            ((PropertyChangeListener) get(i)).propertyChange(evt);
            if (Diagram.guard) break;
        }
    }
}
