package diagram.view;

import app.reflect.Graph2;

/**
 * A change of one graph that GraphHost replays on the other graphs it keeps in step.
 */
interface Item {
    /** The graph the change happened in. */
    Graph2 getGraph();

    /** Replays the change on target. */
    void apply(Graph2 target);

    /** Replays the change on target and returns the same change as it happened there. */
    Item applyAndRecord(Graph2 target);
}
