package diagram.view;

import app.reflect.GraphEvent;
import app.reflect.GraphListener;

/** Cancels the mode's edit when the graph changes under it (an element is removed). */
final class PathGraphListener implements GraphListener {
    private final OrthogonalEdgeEditMode mode;

    PathGraphListener(final OrthogonalEdgeEditMode mode) {
        this.mode = mode;
    }

    public void onGraphEvent(final GraphEvent e) {
        final int type = e.getType();
        // Only node and edge removals cancel, and only while an edit runs; all other events are
        // ignored.
        if (this.mode.isEditing() && (type == app.reflect.Graph2.PRE_NODE_REMOVAL || type == app.reflect.Graph2.PRE_EDGE_REMOVAL)) {
            this.mode.cancelEditing();
        }
    }
}
