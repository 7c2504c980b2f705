package app.layout.graph;

import app.graph.Action2;

import java.util.HashSet;

/**
 * Action2 which reports whether a key is one of the partial nodes.
 */
class PartialNodeMap extends Action2 {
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
