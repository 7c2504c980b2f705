/*
 * Applies the mapper to each source element when next is called, giving one output per input.
 * hasNext only forwards to the source, so the mapper runs lazily.
 */
package com.jetbrains.codeWithMe.certpath;

import java.util.Iterator;
import java.util.function.Function;

class MappedIterator extends IteratorBase {

    private final Iterator it;
    private final Function mapper;

    MappedIterator(Iterator it, Function mapper) {
        this.it = it;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        return it.hasNext();
    }

    @Override
    public Object next() {
        return mapper.apply(it.next());
    }
}
