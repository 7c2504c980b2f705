package diagram.view;

import java.beans.PropertyChangeEvent;

/** A change of a property of a view graph or one of its elements. */
public class ViewEvent extends PropertyChangeEvent {
    private final Graph2 graph;

    public ViewEvent(Graph2 graph, Object source, String property, Object oldValue, Object newValue) {
        super(source, property, oldValue, newValue);
        // The graph is kept apart from the event source, which may be one of its elements.
        this.graph = graph;
    }

    public Graph2 getGraph() {
        return graph;
    }
}
