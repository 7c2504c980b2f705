package app.layout.graph;

import app.util.DataMap;

import java.util.HashSet;

/**
 * DataMap which reports whether a key belongs to the subgraph node set.
 */
class SubgraphNodeFilter extends DataMap {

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
