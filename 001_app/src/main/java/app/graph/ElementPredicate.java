package app.graph;

/**
 * A test on graph elements.
 */
public interface ElementPredicate {
	boolean test(Object element);
}
