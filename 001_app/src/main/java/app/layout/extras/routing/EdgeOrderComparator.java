/*
 * Orders edges by routing data that a shared NodeData owner holds in the arrays nodeRank,
 * edgeRank, edgeSide, edgeOffset and edgeSpan. These arrays are indexed by node or edge index, so
 * they must cover every index of the edges being sorted. The checks run in a fixed order, and the
 * first one that differs decides the result.
 */
package app.layout.extras.routing;

import app.graph.ComparatorUtil;
import app.reflect.LayoutEdge;

import java.util.Comparator;

/**
 * compares edges by the rank of their target, then by edge rank, side,
 * the rank of their source, offset and finally span
 */
class EdgeOrderComparator implements Comparator {
    private final NodeData owner;

    EdgeOrderComparator(NodeData owner) {

        this.owner = owner;
    }

    /**
     * o1 becomes first and o2 becomes second; firstIndex and secondIndex hold their indexes.
     */
    public int compare(Object o1, Object o2) {
        final LayoutEdge second = (LayoutEdge) o2;
        final LayoutEdge first = (LayoutEdge) o1;
        int r = ComparatorUtil.compare(owner.nodeRank[first.getTarget().getIndex()],
                                owner.nodeRank[second.getTarget().getIndex()]);
        if (r!= 0) return r;
        // The edge indexes are kept here for the later array lookups.
        int firstIndex, secondIndex;
        r = ComparatorUtil.compare(owner.edgeRank[firstIndex = first.getIndex()],
                                owner.edgeRank[secondIndex = second.getIndex()]);
        if (r != 0) return r;
        final int firstSide = owner.edgeSide[firstIndex],
                secondSide = owner.edgeSide[secondIndex];
        // An edge with a positive side comes before one without. Two positive sides are compared
        // directly, so sides 2 and 0 give -1. When neither side is positive, the comparison moves
        // on to the source rank.
        if (firstSide > 0) {
            if (secondSide > 0) {
                return ComparatorUtil.compare(firstSide, secondSide);
            } else
                return -1;
        } else {
            if (secondSide > 0) {
                return 1;
            }
        }
        r = ComparatorUtil.compare(owner.nodeRank[first.getSource().getIndex()],
                                owner.nodeRank[second.getSource().getIndex()]);
        if (r != 0) return r;
        r = ComparatorUtil.compare(owner.edgeOffset[firstIndex], owner.edgeOffset[secondIndex]);
        if (r != 0) return r;
        final int firstSpan = owner.edgeSpan[firstIndex],
                secondSpan = owner.edgeSpan[secondIndex];
        // Spans follow the same rule: a positive span sorts first, so spans 3 and -1 give -1. Two
        // non-positive spans count as equal.
        if (firstSpan > 0) {
            if (secondSpan > 0) {
                return ComparatorUtil.compare(firstSpan, secondSpan);
            } else {
                return -1;
            }
        } else {
            if (secondSpan > 0) {
                return 1;
            }
        }
        return 0;
    } //end compare
}
