package app.tree.layout;

import app.reflect.LayoutNode;

import java.util.Comparator;

/**
 * Wraps another comparator in order to ensure that nodes are mapped to target
 * nodes before they are passed to the delegate.
 */
 class MappedComparator implements Comparator {
    /** The original comparator. */
    private final Comparator delegate;
    /** The layouter that owns this instance. */
    private final GroupLayoutBase owner;

    /**
     * Creates an instance of this type.
     * 
     * @param owner the layouter which maps the nodes
     * @param originalComparator the comparator to be wrapped
     */
    MappedComparator(GroupLayoutBase owner, Comparator originalComparator) {
        this.owner = owner;
        this.delegate = originalComparator;
    }

    /**
     * Maps both given nodes to target nodes, and passes them to the delegate.
     * 
     * @param obj1 first object to be compared
     * @param obj2 second object to be compared
     * @return a value represented the semantic of the standard Comparator
     *         interface
     */
    public int compare(Object obj1, Object obj2) {
        // Both nodes are mapped through the owner before comparison, so the delegate only ever
        // sees target nodes; arguments must be LayoutNode instances or the cast fails.
        LayoutNode node1 = owner.mapTargetNode((LayoutNode) obj1);
        LayoutNode node2 = owner.mapTargetNode((LayoutNode) obj2);
        return delegate.compare(node1, node2);
    }
}
