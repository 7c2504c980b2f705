package diagram.view;

import app.reflect.Graph2;

/**
 * Base of the items GraphHost replays: the graph the change happened in.
 */
abstract class GraphEdit implements Item {
    /**
     * The graph in which the change happened, fixed when the item is created.
     */
    final Graph2 graph;

    GraphEdit(Graph2 graph) {
        this.graph = graph;
    }

    public Graph2 getGraph() {
        return graph;
    }

    public abstract GraphEdit applyAndRecord(Graph2 target);
}
