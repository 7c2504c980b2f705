/*
 * Iterator wrapper yielding only the elements the ChangeEvent2 filter accepts, or all of them when
 * the filter is null. advance pulls source elements until one passes and holds it in nextValue
 * with ready set, so hasNext and next share one lookahead.
 */
package app.graph;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Filters out elements from the underlying iterator whose filter doesn't accept
 * them.
 * 
 */
public final class FilteredIterator implements Iterator {

	private final Iterator iterator;

	private ChangeEvent2 filter;

	private Object nextValue;

	private boolean ready;

	public FilteredIterator(Iterator iterator, ChangeEvent2 filter) {
		this.iterator = iterator;
		this.filter = filter;
	}

	public boolean hasNext() {
		if (!ready)
			advance();
		return ready;
	}

	public Object next() {
		if (!ready)
			advance();
		if (ready) {
			// Clearing ready releases the held element, so the next call looks ahead again.
			ready = false;
			return nextValue;
		}
		throw new NoSuchElementException();
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

	public ChangeEvent2 getFilter() {
		return filter;
	}

	public void setFilter(ChangeEvent2 filter) {
		this.filter = filter;
	}

	private void advance() {
		while (iterator.hasNext() && !ready) {
			Object next = iterator.next();
			if (filter == null || filter.accept(next)) {
				nextValue = next;
				ready = true;
			}
		}
	}
}
