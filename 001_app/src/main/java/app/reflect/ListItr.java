/*
 * Bidirectional ListIterator over a LayoutNodeList that keeps the next link, its index and the
 * link last returned. Every operation first compares expectedModCount with the list's modCount and
 * throws ConcurrentModificationException on a mismatch. add() and remove() resynchronize the count
 * after changing the list themselves. set() and remove() need a preceding next() or previous() and
 * throw IllegalStateException otherwise.
 */
package app.reflect;

import java.util.ConcurrentModificationException;
import java.util.ListIterator;
import java.util.NoSuchElementException;

final
class ListItr
	implements ListIterator
{
	final LayoutNodeList list;
	private int index;
	/**
	 * lastReturned is null before the first move and after add() or remove(). next is null when
	 * the iterator stands past the end.
	 */
	private Link lastReturned;
	private Link next;
	private int expectedModCount;
	public void set(Object obj) {
					try {
						this.checkForComodification();
						if (lastReturned != null) {
							
							lastReturned.setValue(obj);
						} else {
							throw new IllegalStateException();
						}
					} catch (final ConcurrentModificationException e) {
						throw e;
					}
	}
	/**
	 * Inserts before next, or appends when past the end, so the new element lies behind the
	 * iterator and a following next() does not return it.
	 */
	public void add(final Object e) {
					try {
						this.checkForComodification();
						if (next != null) {
							list.insertBefore(e, next);
						} else {
							this.list.add(e);
						}						
						this.expectedModCount = list.modCount;
						index++;
						lastReturned = null;
					} catch (final ConcurrentModificationException exx) {
						throw exx;
					}
	}
	public void remove() {
					try {
						checkForComodification();
						if (lastReturned == null) throw new IllegalStateException();
						// After next(), lastReturned.next equals next, so only the index drops.
						// After previous(), lastReturned is next itself, so next moves past it.
						// Example: on a, b, c, next() returns a with index 1, and removing a
						// leaves index 0 with next on b.
						if (lastReturned.next == next) index--; else next = lastReturned.next;
					    list.unlink(lastReturned);
						lastReturned = null;
						expectedModCount = list.modCount;
					} catch (final ConcurrentModificationException e) {
						throw e;
					}
	}
	public boolean hasNext() {
		checkForComodification();
		return next != null;
	}
	
	public int previousIndex() {
		checkForComodification();
		return index-1;
	}
	/**
	 * Moves back one element; when past the end, it returns the last element.
	 */
	public Object previous() {
					checkForComodification();
					if (next != null) {					
						if (next.prev != null){
							next = next.prev;
							lastReturned = next;
							index--;
							return next.value;
						} else {
							throw new NoSuchElementException();
						}
					} else {
						// From past the end, this branch returns the last link's value.
						next = list.tail;
						if (next != null) {
							lastReturned = next;
							index--;
							return next.value;
						} else {
							throw new NoSuchElementException();
						}
					}
	}
	public int nextIndex() {
		checkForComodification();
		return index;
	}
	public Object next() {
						checkForComodification();
						if (next != null) {
							final Object obj = next.getValue();
							lastReturned = next;
							index++;
							next = next.getNext();
							return obj;
						} else {
							throw new NoSuchElementException();
						}
	}
	
	public boolean hasPrevious() {
					try {
						checkForComodification();
						if (next != null) {
							if (next.prev != null) return true; else return false;
						} else return list.head != null;
					} catch (final ConcurrentModificationException e) {
						throw e;
					}
	}
	ListItr(final LayoutNodeList list, final int index, final Link next) {
		this.list             = list;
		this.index            = index;
		this.next             = next;
		this.expectedModCount = list.modCount;
	}
	private final void checkForComodification() {
					try {
						if (expectedModCount != list.modCount)
							throw new ConcurrentModificationException();
					} catch (final ConcurrentModificationException e) {
						throw e;
					}
	}
		
}
