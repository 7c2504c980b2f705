package app.graph;

/**
 * Marks the comparators of the sweep line (they keep no state of their own beyond their sweeper).
 */
public interface BoundTarget {
}
