/*
 * Walks the items array of a Bag from index 0 up to its length, returning one slot per next call;
 * remove does nothing.
 */
package graph.planar;

import java.util.Iterator;

/**
 * Iterator for accessing a Bag.
 */
class ArrayIterator
    implements Iterator {

  int index;

  private final Bag bag;

  ArrayIterator(Bag bag) {
    this.bag = bag;
    this.index = 0;
  }

  public boolean hasNext() {
    return this.index < this.bag.items.length;
  }

  public Object next() {
    this.index++;
    return this.bag.items[this.index - 1];
  }

  public void remove() {
  }

}
