package layout.organic.cage;

import app.graph.Action2;

/**
 * A Action2 that wraps a {@link SubsetFinder} or
 * simply says all nodes are selected.
 */

class SubsetFilter extends Action2 {
    private final SubsetFinder subsetFinder;
    private final OrganicLayouter layouter;

    SubsetFilter(OrganicLayouter layouter, SubsetFinder subsetFinder) {
        this.layouter = layouter;
        this.subsetFinder = subsetFinder;
    }

    public boolean getBool(Object nodeObject) {
        // With no subset finder, every node is accepted.
        return subsetFinder == null || subsetFinder.accepts(nodeObject);
    }
}
