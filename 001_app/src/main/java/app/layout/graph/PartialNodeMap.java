package app.layout.graph;

import app.util.DataMap;

import java.util.HashSet;

/**
 * DataMap which reports whether a key is one of the partial nodes.
 */
class PartialNodeMap extends DataMap {
    private final HashSet partialNodes;

    private final GraphBuilder builder;

    PartialNodeMap(GraphBuilder builder, HashSet nodes) {
        this.builder = builder;
        this.partialNodes = nodes;
    }

    public boolean getBool(Object key) {
        return partialNodes.contains(key);
    }
}
