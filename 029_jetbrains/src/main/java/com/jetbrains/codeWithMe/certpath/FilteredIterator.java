/*
 * Yields only the source elements that the predicate accepts, reading the source lazily. Both
 * hasNext and next call findNextMatch to buffer one accepted element. next hands that element out
 * and clears the buffer, so calling hasNext more than once never skips an element.
 */
package com.jetbrains.codeWithMe.certpath;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

class FilteredIterator extends IteratorBase {

    private final Iterator it;
    private final Predicate predicate;
    /**
     * Records that an element is buffered, kept apart from nextElement so that an accepted null is
     * still returned.
     */
    private boolean matched;
    private Object nextElement;

    FilteredIterator(Iterator it, Predicate p) {
        this.it = it;
        predicate = p;
        nextElement = null;
        matched = false;
    }

    @Override
    public boolean hasNext()     {
        if (!matched) {
            findNextMatch();
        }
        return matched;
    }

    @Override
    public Object next() {
        if (!matched) {
            findNextMatch();
            if (!matched) {
                throw new NoSuchElementException();
            }
        }
        var result = nextElement;
        nextElement = null;
        // Clearing the flag makes the following call search the source again.
        matched = false;
        return result;
    }

    private void findNextMatch()     {
        matched = false;
        nextElement = null;
        while (it.hasNext()) {
            var o = it.next();
            if (predicate.test(o)) {
                matched = true;
                nextElement = o;
                break;
            }
        }
    }
}
