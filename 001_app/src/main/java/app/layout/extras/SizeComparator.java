/*
 * Sorts items by the int size the map holds for each, largest first.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;
import app.reflect.NodeValueMap;

import java.util.Comparator;

class SizeComparator implements Comparator {
    private final NodeValueMap sizes;

    SizeComparator(NodeValueMap sizes) {
        this.sizes = sizes;
    }

    public int compare(Object first, Object second) {
        int firstSize = this.sizes.getInt(first);
        int secondSize = this.sizes.getInt(second);
        // Negating the ascending result reverses the order: sizes 3 and 7 give a positive value,
        // which puts 7 first.
        return -ComparatorUtil.compareInts(firstSize, secondSize);
    }
}
