package app.graph;

/**
 * A test on graph elements.
 */
public interface ElementPredicate extends ChangeEvent2 {
	/**
	 * Implementations give only test; accept forwards to it.
	 */
	boolean test(Object element);

	/** The test as FilteredIterator asks it. */
	default boolean accept(Object element) { return test(element); }
}
