package app.tree.layout;

import java.util.Comparator;

/**
 * Package-private base for comparators that hold another
 * {@link Comparator}, with a getter and a setter for it.
 */
abstract class ComparatorHolder implements Comparator {

	/**
	 * The held comparator; {@code null} until set.
	 */
	private Comparator comparator;

	/**
	 * Returns the held comparator.
	 *
	 * @return the held comparator, or {@code null} when nothing
	 *         has been set yet.
	 */
	Comparator getComparator() { return comparator; }

	/**
	 * Sets the held comparator.
	 *
	 * @param comp the comparator to hold; may be {@code null}.
	 */
	void setComparator( Comparator comp ) { comparator = comp; }

	/* ===================================================================== */
}
/* ComparatorHolder.java */
