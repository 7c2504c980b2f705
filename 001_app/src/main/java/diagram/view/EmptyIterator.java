package diagram.view;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** An iterator without elements. */
class EmptyIterator implements Iterator {
    public boolean hasNext() {
        return false;
    }

    /**
     * Always throws, since hasNext is always false.
     */
    public Object next() {
        throw new NoSuchElementException();
    }
}
