/*
 * Orders graph edges by looking each one up in the settings map and comparing the SweepEdges found
 * there by from point, in reverse. Remaining ties are broken by getOrder, with the arguments
 * swapped. Every edge compared must map to a SweepEdge.
 */
package sweep;

import app.graph.BoundTarget;
import app.graph.ComparatorUtil;
import app.reflect.EdgeSettingsMap;

import java.util.Comparator;

class TieBreakComparator implements Comparator, BoundTarget {
    private EdgeSettingsMap order;
    private ReverseComparator comparator;
    private final Sweeper owner;

    public TieBreakComparator(Sweeper sweeper, EdgeSettingsMap ferret) {
        this.owner = sweeper;
        this.order = ferret;
        this.comparator = new ReverseComparator(sweeper);
    }

    public int compare(Object objectA, Object objectB) {
        if (objectA == objectB) {
            return 0;
        }
        // A mapped value that is not a SweepEdge fails the cast in ReverseComparator.
        int comparison = comparator.compare(order.get(objectA), order.get(objectB));
        if (comparison != 0) {
            return comparison;
        }
        //if tie persists, compare their orders
        int oA = ((SweepEdge) order.get(objectA)).getOrder(),
                oB = ((SweepEdge) order.get(objectB)).getOrder();
        // The arguments are swapped relative to compare(objectA, objectB), which reverses whatever
        // order compareValues gives.
        return ComparatorUtil.compareValues(oB, oA);
    }
}
