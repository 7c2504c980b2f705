package app.util;

/**
 * Marks comparators whose order is a rank; implementers add no members.
 */
public interface Ranked {
}
