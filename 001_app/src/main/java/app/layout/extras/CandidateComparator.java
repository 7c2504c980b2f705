/*
 * Orders OrderedItem objects by a key coordinate, the start for start items and the end otherwise,
 * and puts a start before an end at an equal coordinate.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;

import java.util.Comparator;

class CandidateComparator implements Comparator {
    private CandidateComparator() {
    }

    public int compare(Object object, Object other) {
        OrderedItem orderedRect = (OrderedItem) object;
        OrderedItem otherRect = (OrderedItem) other;
        int c1 = ComparatorUtil.compare(OrderedItem.isStart(orderedRect) ? orderedRect.getStart() : orderedRect.getEnd(),
                OrderedItem.isStart(otherRect) ? otherRect.getStart()
                        : otherRect.getEnd());
        return c1 == 0 ? ComparatorUtil.compare(OrderedItem.isStart(orderedRect) ? 0 : 1,
                OrderedItem.isStart(otherRect) ? 0 : 1) : c1;
    }

    /**
     * The AxisComparator argument is not used.
     */
    CandidateComparator(AxisComparator xcomp) {
        this();
    }
}
