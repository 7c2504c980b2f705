package com.jetbrains.codeWithMe.certpath;

import java.util.Iterator;

/**
 * The base of the chain's read-only iterators: they yield elements and remove none.
 */
abstract class IteratorBase implements Iterator {

    @Override
    public void remove() {
        // Removal is always refused, so iterating never changes the chain.
        throw new UnsupportedOperationException();
    }
}
