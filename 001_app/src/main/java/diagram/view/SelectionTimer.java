package diagram.view;

import javax.swing.Timer;

class SelectionTimer implements SelectionListener {
    private final Timer timer;
    /** The last selection event, until the timer fires. */
    Selection pending;
    /** What the timer takes when it fires; its mode is the viewer's selection kind. */
    final TakenSelection model;
    private final Viewer viewer;

    SelectionTimer(final Viewer viewer) {
        this.viewer = viewer;
        this.model = new TakenSelection(viewer.getSelectionKind());
        // A one-shot timer; restart pushes firing back by the full delay, so a burst of events
        // fires once with the latest pending event.
        this.timer = new Timer(this.viewer.getSelectionDelay(), new SegmentDragListener(this));
        this.timer.setRepeats(false);
    }

    public TakenSelection getModel() {
        return this.model;
    }

    public void onGraph2DSelectionEvent(final Selection event) {
        if (event.getGraph() != this.viewer.getGraph()) {
            return;
        }
        // Only events for the viewer's current graph pass, and only node events for kind 1 or edge
        // events for kind 2.
        if (!(event.isNodeSelection() && this.viewer.getSelectionKind() == 1 ||
              event.isEdgeSelection() && this.viewer.getSelectionKind() == 2)) {
            return;
        }
        this.pending = event;
        this.timer.restart();
    }
}
