/*
 * Accepts a node when the wrapped mapping holds any non-null value for it; the value itself is
 * never inspected.
 */
package layout.organic.cage;

import app.reflect.Mapping;
import app.graph.Action2;

/**
 * A Action2 that wraps a Mapping
 */

class SplitNodePredicate extends Action2 {
    private final Mapping splitNodes;
    private final SplitContext context;

    SplitNodePredicate(SplitContext context, Mapping splitNodes) {
        this.context = context;
        this.splitNodes = splitNodes;
    }

    public boolean getBool(Object nodeObject) {
        return splitNodes.get(nodeObject) != null;
    }
}
