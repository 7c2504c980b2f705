/*
 * Orders points by ascending position; positions closer than 0.000001 count as equal and are then
 * ordered by descending rank. Example: 1.0 and 1.0000005 tie, so the higher rank comes first.
 */
package graph.routing;

import app.graph.ComparatorUtil;
import java.util.Comparator;

/**
 * Compares points in one ordinate.
 */
class PointComparator implements Comparator {
    private final PointSource owner;

    PointComparator(PointSource source) {
        owner = source;
    }

    public int compare(Object o1, Object o2) {
        final ValuePoint p1 = (ValuePoint) o1;
        final ValuePoint p2 = (ValuePoint) o2;

        if (Math.abs(p1.position - p2.position) < 0.000001d) return ComparatorUtil.compare(p2.rank, p1.rank);
        return ComparatorUtil.compare(p1.position, p2.position);
    }
}
