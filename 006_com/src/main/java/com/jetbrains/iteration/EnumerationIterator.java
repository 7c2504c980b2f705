/*
 * Adapts an Enumeration to Iterator; remove is not overridden, so Iterator's default throws
 * UnsupportedOperationException.
 */
package com.jetbrains.iteration;

import java.util.Enumeration;
import java.util.Iterator;

class EnumerationIterator implements Iterator {

    final Enumeration e;

    EnumerationIterator(Enumeration e) {
        this.e = e;
    }


    public boolean hasNext() {
        return e.hasMoreElements();
    }

    public Object next() {
        return e.nextElement();
    }
}
