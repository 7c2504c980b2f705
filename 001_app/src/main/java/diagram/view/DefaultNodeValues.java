package diagram.view;

import app.graph.Action2;

/** The values a node cell renderer shows by default: each node stands for itself. */
class DefaultNodeValues extends Action2 {
    /**
     * Answers the argument itself, unchanged, for any value including null.
     */
    public Object get(Object node) {
        return node;
    }
}
