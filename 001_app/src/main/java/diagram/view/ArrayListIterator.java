package diagram.view;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Wraps an ArrayList iterator so callers can walk the list but never remove from it.
 */
final class ArrayListIterator implements Iterator {
    private final Iterator iterator;

    /**
     * Constructs a new ArrayListIterator.
     * @param al The {@link java.util.ArrayList} to iterate over.
     */
    ArrayListIterator(ArrayList al) {
        iterator = al.iterator();
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public Object next() {
        return iterator.next();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
