/*
 * Orders EdgeEvent objects by maxCost through ComparatorUtil, holding a PopupTracker given at
 * construction.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;

import java.util.Comparator;

class OuterNodeComparator
implements Comparator {
    private final PopupTracker layout;

    OuterNodeComparator(PopupTracker layout) {
        this.layout = layout;
    }

    @Override
    public int compare(Object first, Object second) {
        // The casts mean any argument that is not an EdgeEvent throws ClassCastException.
        EdgeEvent firstInfo = (EdgeEvent)first;
        EdgeEvent secondInfo = (EdgeEvent)second;
        return ComparatorUtil.compare(firstInfo.maxCost, secondInfo.maxCost);
    }
}
