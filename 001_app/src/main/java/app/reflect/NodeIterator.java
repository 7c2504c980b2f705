package app.reflect;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Forward-only iterator that fails fast when the list's modCount differs from the captured count.
 */
final class NodeIterator
	implements Iterator
{
	/**
	 * link returned by the next call to next()
	 */
	private Link         next;
	/**
	 * back link to the list
	 */
	private final LayoutNodeList list;
	private int          expectedModCount;
	NodeIterator(final LayoutNodeList list, final Link first) {
   	  	this.next             = first;
	  	this.list             = list;
  		this.expectedModCount = list.modCount;
	}
	private final void checkForComodification()
	{
		try {
    		if (expectedModCount != list.modCount)
				throw new ConcurrentModificationException();
		} catch (final ConcurrentModificationException t) {
			throw t;
		}
	}
	public final boolean hasNext()
	{
	try {
		checkForComodification();
		return next != null;
	} catch(final ConcurrentModificationException t){
		throw t;
	}
	}
	/**
	 * Removes the element just before next, meaning the one last returned; this only works right
	 * after next().
	 */
	public final void remove() {
		try{
			this.checkForComodification();
			if (next != null) {/* List is not at the end */
             	if (next.prev != null) { /* List is not at the head */
					
					// Resync after our own unlink so the iterator stays usable.
					list.unlink(next.prev);
					this.expectedModCount = list.modCount;
					

				} else {
			 		// currently right at first node
			 		throw new IllegalStateException();
				}
			}
			else {
				// currently past the end of the list
				if(list.head != null) {
					list.unlink(list.tail);
					this.expectedModCount = list.modCount;
				}
				else throw new IllegalStateException();
			}
		} catch(final ConcurrentModificationException t){
			throw t;

		}
	}
	/**
	 * Reads the value before advancing, so the cursor is left on the following link.
	 */
	public final Object next() {
		Object value;
		checkForComodification ();
		if(next!=null)
		{
			value=next.getValue();
			next=next.getNext();
		}
		else throw new NoSuchElementException();
		return value;
	}
}
