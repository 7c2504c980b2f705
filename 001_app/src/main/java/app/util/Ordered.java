package app.util;

/**
 * Marks comparators that impose a total order on the elements they sort.
 */
public interface Ordered {
}
