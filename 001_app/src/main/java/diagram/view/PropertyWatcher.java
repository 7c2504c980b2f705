package diagram.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyWatcher implements PropertyChangeListener{
    private final Diagram2 owner;
    PropertyWatcher(Diagram2 owner){
        this.owner = owner;
    }
    /**
     * When a listener is set and the old value is a Graph2, the listener is removed from that
     * old graph and cleared before the update.
     */
    public void propertyChange(final PropertyChangeEvent evt) {
        if(Diagram2.listenerOf(owner) != null &&
                evt.getOldValue() instanceof Graph2){
            Graph2 oldNetwork = (Graph2)evt.getOldValue();
            oldNetwork.removeListener(Diagram2.listenerOf(owner));
            Diagram2.setListener(owner, null);
        }
        // Runs for every event, even when no listener was detached.
        owner.updateGraph();
    }
}
