/*
 * Yields the given element once: pending starts as elem and next clears it, after which next
 * throws NoSuchElementException. A null elem yields nothing, because hasNext checks pending
 * against null.
 */
package com.jetbrains.codeWithMe.certpath;

import java.util.NoSuchElementException;

class SingleElementIterator extends IteratorBase {

    final Object elem;

    Object pending;

    SingleElementIterator(Object elem) {
        this.elem = elem;
        pending = elem;
    }

    @Override
    public boolean hasNext() {
        return pending != null;
    }

    @Override
    public Object next() {
        if (pending != null) {
            var o = pending;
            pending = null;
            return o;
        } else throw new NoSuchElementException();
    }
}
