package app.layout.graph;

import app.graph.Action2;

/**
 * Action2 which maps every key to itself.
 */
class BoundTarget extends Action2 {

    private final GraphBuilder builder;

    BoundTarget(GraphBuilder builder) {
        this.builder = builder;
    }

    public Object get(Object key) {
        return key;
    }
}
