/*
 * Animation listener that mirrors events into the SelectionTracker's active state: an event of
 * type 3 sets it to true, type 4 sets it to false, and other types leave it as it is.
 */
package diagram.view;

import graph.animation.AnimationEvent;
import graph.animation.AnimationListener;

class ToggleStateListener implements AnimationListener {
    private final SelectionTracker tracker;

    ToggleStateListener(SelectionTracker tracker) {
        this.tracker = tracker;
    }

    public void onEvent(AnimationEvent event) {
        boolean state = false;

        if (event.getType() == 3) {
            state = true;
            SelectionTracker.setActiveState(tracker, state);
            if (!Diagram.FLOW_BIND) {
                return;
            }
        }

        if (event.getType() == 4) {
            state = false;
            SelectionTracker.setActiveState(tracker, state);
        }
    }
}
