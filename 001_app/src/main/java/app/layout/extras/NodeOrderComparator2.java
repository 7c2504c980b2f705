/*
 * Orders EdgeEvent objects by their maxCost field through ComparatorUtil.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;

import java.util.Comparator;

class NodeOrderComparator2
implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        // Any other argument type throws ClassCastException.
        EdgeEvent firstInfo = (EdgeEvent)first;
        EdgeEvent secondInfo = (EdgeEvent)second;
        return ComparatorUtil.compare(firstInfo.maxCost, secondInfo.maxCost);
    }
}
