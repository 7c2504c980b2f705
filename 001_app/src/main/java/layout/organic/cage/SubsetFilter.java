package layout.organic.cage;

import app.util.DataProvider;

/**
 * A DataProvider that wraps a {@link SubsetFinder} or
 * simply says all nodes are selected.
 */

class SubsetFilter extends DataProvider {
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
