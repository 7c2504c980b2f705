/*
 * Accepts an object only when the partial set's node collection contains it, checked again on
 * every call.
 */
package app.chart.labels;

import app.graph.Action2;

class PartialNodeFilter extends Action2 {
    private final PartialSet partialSet;

    PartialNodeFilter(PartialSet l1) {
        partialSet = l1;
    }

    public boolean getBool(Object o) {
        return PartialSet.nodesOf(partialSet).contains(o);
    }
}
