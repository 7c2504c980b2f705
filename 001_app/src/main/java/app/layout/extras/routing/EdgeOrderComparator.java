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
     * o1 becomes k and o2 becomes l. l2 holds k's index and k2 holds l's index.
     */
    public int compare(Object o1, Object o2) {
        final LayoutEdge l = (LayoutEdge) o2;
        final LayoutEdge k = (LayoutEdge) o1;
        int r = ComparatorUtil.compare(owner.nodeRank[k.getTarget().getIndex()],
                                owner.nodeRank[l.getTarget().getIndex()]);
        if (r!= 0) return r;
        int l2, k2;
        r = ComparatorUtil.compare(owner.edgeRank[l2 = k.getIndex()],
                                owner.edgeRank[k2 = l.getIndex()]);
        if (r != 0) return r;
        final int sr = owner.edgeSide[l2],
                sr2 = owner.edgeSide[k2];
        // A positive side sorts before a side that is not positive, and two positive sides compare
        // ascending. Two sides that are not positive tie here and fall through to the next key.
        if (sr > 0) {
            if (sr2 > 0) {
                return ComparatorUtil.compare(sr, sr2);
            } else
                return -1;
        } else {
            if (sr2 > 0) {
                return 1;
            }
        }
        r = ComparatorUtil.compare(owner.nodeRank[k.getSource().getIndex()],
                                owner.nodeRank[l.getSource().getIndex()]);
        if (r != 0) return r;
        r = ComparatorUtil.compare(owner.edgeOffset[l2], owner.edgeOffset[k2]);
        if (r != 0) return r;
        final int er = owner.edgeSpan[l2],
                er2 = owner.edgeSpan[k2];
        // Span uses the same rule as side: positive spans sort first, ascending, and the rest tie.
        if (er > 0) {
            if (er2 > 0) {
                return ComparatorUtil.compare(er, er2);
            } else {
                return -1;
            }
        } else {
            if (er2 > 0) {
                return 1;
            }
        }
        return 0;
    } //end compare
}
