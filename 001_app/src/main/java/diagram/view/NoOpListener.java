package diagram.view;

import graph.animation.AnimationEvent;
import graph.animation.AnimationListener;

/** Hears an animation and, when it ends, puts its final state in place ({@link #onOpen()}). */
public class NoOpListener implements AnimationListener {
    public void onEvent(final AnimationEvent event) {
        // Only the end event matters; every other event is ignored.
        if (event.getType() == AnimationEvent.EVENT_END) {
            onOpen();
        }
    }

    /** Sets the state the animation ends in; a listener without one does nothing. */
    public void onOpen() {
    }
}
