package app.graph;

import app.reflect.Navigable;

/**
 * An AlternatingCursor is a pair of cursors that traverses the union of the
 * domains of its underlying cursors.
 * 
 */
class AlternatingCursor implements Navigable {
	private final Navigable first;
	private final Navigable second;

	/**
	 * The cursor being read. A traversal covers all of first, then all of second.
	 */
	private Navigable active;

	public AlternatingCursor(Navigable first, Navigable second) {
		this.first = first;
		this.second = second;
		toFirst();
	}

	public void toFirst() {
		first.toFirst();
		second.toFirst();
		if (first.valid())
			active = first;
		else
			active = second;
	}

	public void toLast() {
		first.toLast();
		second.toLast();
		if (second.valid())
			active = second;
		else
			active = first;
	}

	public void advance() {
		active.advance();
		// Switching to second works because toFirst left second at its first position.
		if (!active.valid() && active == first)
			active = second;
	}

	public void retreat() {
		active.retreat();
		if (!active.valid() && active == second)
			active = first;
	}

	public boolean valid() {
		return active.valid();
	}

	/**
	 * Advances to the next position on this cursor. If the end of this cursor
	 * has been reached, an implicit wrap-around is performed to advance to the
	 * first position.
	 */
	public void cycleForward() {
		advance();
		if (!valid())
			toFirst();
	}

	public void cycleBackward() {
		retreat();
		if (!valid())
			toLast();
	}

	public Object current() {
		return active.current();
	}

	/**
	 * Returns the combined size of the underlying cursors.
	 */
	public int size() {
		// Elements present in both cursors are counted twice.
		return first.size() + second.size();
	}

	// The cursor members of Navigable, on the ones above.
	public boolean hasCurrent() { return valid(); }
	public void stepForward() { advance(); }
	public void stepBack() { retreat(); }
	public void resetToStart() { toFirst(); }
	public void resetToEnd() { toLast(); }
	public int count() { return size(); }
	public Object getValue() { return current(); }
}
