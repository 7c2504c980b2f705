/*
 * Orders sweep edges by their from points, using the engine ordering captured when the comparator
 * is built.
 */
package sweep;

import app.graph.BoundTarget;

import java.util.Comparator;

class ForwardComparator implements Comparator, BoundTarget {

    Comparator delegate;
    private final Sweeper owner;

    ForwardComparator(Sweeper sweeper) {
        this.owner = sweeper;
        // engineOf returns null until Sweeper.sweep has set the engine, so build this only after a
        // sweep has started.
        delegate = Sweeper.engineOf(owner).ordering();
    }

    public int compare(Object o1, Object o2) {
        if (o1 == o2) {
            return 0;
        }
        SweepEdge seg1 = (SweepEdge) o1;
        SweepEdge seg2 = (SweepEdge) o2;

        return delegate.compare(seg1.from, seg2.from);
    }
}
