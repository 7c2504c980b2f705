package app.layout.extras;

/**
 * Immutable holder of an integer index.
 */
public class IndexedId {
	private final int index;

	/**
	 * Creates a new instance of <code>IndexedId</code> with the desired index.
	 * 
	 * @param i
	 *            the desired index
	 */
	public IndexedId(int i) {
		index = i;
	}

	/**
	 * Gets the index associated with this instance.
	 * 
	 * @return the index associated with this instance
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Gets the index of the specified value.
	 * 
	 * @param id
	 *            the object to get the index of
	 * @return id.index
	 */
	static int indexOf(IndexedId id) {
		// A null id throws NullPointerException.
		return id.index;
	}
}
