package app.layout.graph;

import app.util.DataMap;

/**
 * DataMap which maps every key to itself.
 */
class BoundTarget extends DataMap {

    private final GraphBuilder builder;

    BoundTarget(GraphBuilder builder) {
        this.builder = builder;
    }

    public Object get(Object key) {
        return key;
    }
}
