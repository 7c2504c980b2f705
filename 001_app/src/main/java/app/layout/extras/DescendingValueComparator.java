/*
 * Orders nodes by the double that a NodeValueMap holds for each, in reverse.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;
import app.reflect.NodeValueMap;

import java.util.Comparator;

class DescendingValueComparator
implements Comparator {
    private final NodeValueMap valueMap;

    DescendingValueComparator(NodeValueMap valueMap) {
        this.valueMap = valueMap;
    }

    @Override
    public int compare(Object node1, Object node2) {
        // Negating the ComparatorUtil result reverses its ordering of the two values.
        return -ComparatorUtil.compare(this.valueMap.getDouble(node1), this.valueMap.getDouble(node2));
    }
}
