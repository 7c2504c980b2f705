package diagram.view;

import app.reflect.GraphEvent;
import app.reflect.GraphListener;

/**
 * Coalesces changes: while a batch is open (nesting > 0) a change only sets pending, and a single
 * onSelectionChanged is sent when the outermost batch ends.
 */
public class SelectionTracker implements SelectionListener, GraphListener {
    int nesting = 0;
    boolean pending = false;

    /** Creates a new instance. */
    public SelectionTracker() {
    }

    public void onGraph2DSelectionEvent( Selection e) {
        pending = true;
        pendingGraph = e.getGraph();
        if (nesting == 0) {
            onSelectionChanged(e.getGraph());
            pending = false;
        }
    }

    public void onGraphEvent( GraphEvent e) {
        switch (e.getType()) {
            case 0:
            case 1:
            case 3:
            case 5:
            case 6:
            case 7:
            case 10:
            case 11:
                pending = true;
                pendingGraph = (Graph2) e.getGraph();
                if (nesting == 0) {
                    onSelectionChanged((Graph2) e.getGraph());
                    pending = false;
                }

                break;

            case 12:
                // a batch of changes begins
                nesting++;

                break;

            case 13:
                // a batch of changes ends, report what was deferred
                nesting--;

                // Reports only if something changed during the batch and no outer batch is still
                // open.
                if (pending && (nesting == 0)) {
                    onSelectionChanged((Graph2) e.getGraph());
                    pending = false;
                }

                break;
        }
    }

    protected void onSelectionChanged(Graph2 graph) {
    }

    /** Whether an animation is running (ToggleStateListener): changes meanwhile count as one batch. */
    private boolean animating;

    /** The graph of the most recent change, reported when a deferred change is sent. */
    private Graph2 pendingGraph;

    static void setActiveState(SelectionTracker tracker, boolean animating) {
        if (animating != tracker.animating) {
            tracker.animating = animating;
            tracker.nesting += animating ? 1 : -1;
            if (!animating && tracker.pending && (tracker.nesting == 0)) {
                tracker.onSelectionChanged(tracker.pendingGraph);
                tracker.pending = false;
            }
        }
    }
}
