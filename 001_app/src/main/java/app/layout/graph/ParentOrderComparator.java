package app.layout.graph;

import app.graph.ComparatorUtil;

import java.util.Comparator;

/**
 * Compares objects by the index their order context assigns to them,
 * in descending order.
 */
class ParentOrderComparator implements Comparator {
    private final OrderContext owner;

    ParentOrderComparator(OrderContext owner) {
        this.owner = owner;
    }

    public int compare(Object o1, Object o2) {
        int i1 = OrderContext.contextOf(owner).parentIndexOf(o1);
        int i2 = OrderContext.contextOf(owner).parentIndexOf(o2);
        return ComparatorUtil.compare(i2, i1);
    }
}
