/*
 * Orders sweep edges by their end points relative to a pivot, in descending order of compareAlong.
 * Ties fall back to ReverseComparator on the start points. setPivot must run before compare,
 * otherwise a null pivot is passed.
 */
package sweep;

import checked.Point;

import app.graph.BoundTarget;

import java.util.Comparator;

class ConflictComparator implements Comparator, BoundTarget {

    Point pivot;
    Comparator fallback;
    private final Sweeper owner;

    ConflictComparator(Sweeper sweeper) {
        this.owner = sweeper;
        this.fallback = new ReverseComparator(sweeper);
    }

    void setPivot(Point p) {
        pivot = p;
    }

    public int compare(Object o1, Object o2) {
        SweepEdge seg1 = (SweepEdge) o1;
        SweepEdge seg2 = (SweepEdge) o2;
        //compare against the pivot, falling back to the reverse order
        int comparison = Sweeper.engineOf(owner).compareAlong(seg1.to, seg2.to, pivot);
        if (comparison != 0) {
            // Negated so that the edge with the larger compareAlong result sorts first.
            return -comparison;
        } else {
            return fallback.compare(seg1, seg2);
        }
    }
}
