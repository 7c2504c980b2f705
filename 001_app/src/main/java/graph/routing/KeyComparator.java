/*
 * Orders KeyedItem objects by comparing their keys through ComparatorUtil; passing any other type
 * fails with a ClassCastException.
 */
package graph.routing;

import app.graph.ComparatorUtil;
import java.util.Comparator;

/**
 * Compares items by their keys.
 */
class KeyComparator implements Comparator {
    private final KeyOwner owner;

    KeyComparator(KeyOwner owner) {
        super();
        this.owner = owner;
    }

    public int compare(Object o1, Object o2) {
        final KeyedItem d1 = (KeyedItem) o1;
        final KeyedItem d2 = (KeyedItem) o2;
        return ComparatorUtil.compare(d1.getKey(), d2.getKey());
    }
}
