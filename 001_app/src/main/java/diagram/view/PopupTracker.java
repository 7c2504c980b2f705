package diagram.view;

import app.graph.Value;

/** Constant values of the animations. */
final class PopupTracker {
    /** No offset: a transform with it stays linear. */
    static final Value LINEAR = () -> 0;

    /**
     * Never instantiated; the class only holds constants.
     */
    private PopupTracker() {
    }
}
