/*
 * Orders nodes ascending by the index of the IndexedFlag that each node maps to.
 */
package app.layout.extras;

import app.reflect.Mapping;

import java.util.Comparator;

class NodeIndexComparator implements Comparator {
    private final Mapping nodeToLane;

    NodeIndexComparator(Mapping nodeToLane) {
        this.nodeToLane = nodeToLane;
    }

    public int compare(Object first, Object second) {
        // A null entry throws NullPointerException when its index is read.
        IndexedFlag firstLane = (IndexedFlag)this.nodeToLane.get(first);
        IndexedFlag secondLane = (IndexedFlag)this.nodeToLane.get(second);
        if (firstLane.getIndex() > secondLane.getIndex()) {
            return 1;
        } else {
            return firstLane.getIndex() < secondLane.getIndex() ? -1 : 0;
        }
    }
}
