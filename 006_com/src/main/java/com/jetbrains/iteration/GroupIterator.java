package com.jetbrains.iteration;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Yields the elements of each iterator in turn. */
public class GroupIterator<T> implements Iterator<T> {
  private final Iterator<Iterator<T>> iterators;
  private Iterator<T> current = Collections.emptyIterator();

  public GroupIterator(Iterator<Iterator<T>> iterators) {
    this.iterators = iterators;
  }

  @Override
  public boolean hasNext() {
    // Loops past empty inner iterators, so an empty group doesn't end the iteration early.
    while (!current.hasNext() && iterators.hasNext()) {
      current = iterators.next();
    }
    return current.hasNext();
  }

  @Override
  public T next() {
    // Calling hasNext first moves past any empty iterators before reading.
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return current.next();
  }
}
