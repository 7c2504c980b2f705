package app.chart.labels;

import app.util.ProviderAdapter;

/**
 * Reports true for exactly the nodes contained in the partial set.
 */
class PartialNodeFilter extends ProviderAdapter {
    private final PartialSet partialSet;

    PartialNodeFilter(PartialSet l1) {
        partialSet = l1;
    }

    public boolean getBool(Object o) {
        return PartialSet.nodesOf(partialSet).contains(o);
    }
}
