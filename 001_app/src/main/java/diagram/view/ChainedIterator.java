package diagram.view;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The elements of two iterators one after the other: first then second, or second then first. */
class ChainedIterator implements Iterator {
    private final Iterator head;
    private final Iterator tail;

    ChainedIterator(Iterator first, Iterator second, boolean firstFirst) {
        this.head = firstFirst ? first : second;
        this.tail = firstFirst ? second : first;
    }

    public boolean hasNext() {
        // True while either iterator has elements; next drains head fully before tail.
        return head.hasNext() || tail.hasNext();
    }

    /**
     * remove keeps Iterator's default, which throws UnsupportedOperationException.
     */
    public Object next() {
        if (head.hasNext()) return head.next();
        if (tail.hasNext()) return tail.next();
        throw new NoSuchElementException();
    }
}
