package app.graph;

/**
 * Decides which elements a {@link FilteredIterator} hands on.
 */
public interface ChangeEvent2 {
	/**
	 * True hands the element on; false skips it.
	 */
	boolean accept(Object element);
}
