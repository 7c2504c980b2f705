package app.layout.graph;

import app.graph.Action2;

import java.util.HashSet;

/**
 * Action2 which reports whether a key belongs to the subgraph node set.
 */
class SubgraphNodeFilter extends Action2 {

    private final HashSet subgraphNodeSet;

    private final GraphBuilder builder;

    SubgraphNodeFilter(GraphBuilder builder, HashSet set) {
        this.builder = builder;

        this.subgraphNodeSet = set;
    }

    public boolean getBool(Object key) {
        return this.subgraphNodeSet.contains(key);
    }
}
