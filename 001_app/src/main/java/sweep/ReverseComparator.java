/*
 * Orders sweep edges by their from points in reverse engine order.
 */
package sweep;

import app.graph.BoundTarget;

import java.util.Comparator;

class ReverseComparator implements Comparator, BoundTarget {

    Comparator base;
    private final Sweeper owner;

    ReverseComparator(Sweeper sweeper) {
        this.owner = sweeper;
        // The ordering is captured once, so the sweeper's engine must already be set when this is
        // built.
        this.base = Sweeper.engineOf(owner).ordering();
    }

    public int compare(Object o1, Object o2) {
        //if object is identical, return 0
        if (o1 == o2) {
            return 0;
        }
        SweepEdge seg1 = (SweepEdge) o1;
        SweepEdge seg2 = (SweepEdge) o2;

        // Arguments are swapped relative to compare(o1, o2), which reverses the base ordering.
        return base.compare(seg2.from, seg1.from);
    }
}
