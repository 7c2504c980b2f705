package diagram.view;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.reflect.Graph2;

/**
 An iterator over the owner's items which transforms each of them and
 skips the items whose transformation yields <code>null</code>.
 */
abstract class TransformingIterator implements Iterator {
	private boolean ready;
	
	private Object buffered;
	private final Iterator source;
	
	private final GraphHost owner;
	
	TransformingIterator(GraphHost collection) {
		owner=collection;
		source=owner.getItems().iterator();
	}

	/**
	 * May call transform. Repeated calls do not advance, since ready stays true until next
	 * consumes the value.
	 */
	public boolean hasNext() {
		//	buffer empty
		if (!ready) {
			//	fill buffer
			fillBuffer();
		}
		
		//	report availability
		return (ready);
	}

	public Object next() {
		//	buffer empty
		if (!ready) {
			//	fill buffer
			fillBuffer();
		}
		
		//	emit result
		if (ready) {
			// Clearing ready consumes the buffered value, so the following call scans on.
			ready=false;
			return (buffered);			
		}

		//	no more items
		throw new NoSuchElementException();
	}

	public void remove() {
		//	cannot remove
		throw new UnsupportedOperationException();
	}
	
	abstract Object transform(Graph2 graph);
	
	private void fillBuffer() {
		// scan for next valid object
		while (source.hasNext()&&(!ready)) {
			// Items must be Graph2 instances, or the cast fails.
			Graph2 item=(Graph2)source.next();
				
			//	skip items without a result
			Object result=transform(item);
			if (result==null) {
				// A null result is skipped, so null is never returned by next.
				continue;
			} else {
				//	valid
				buffered=result;				
				ready=true;
				
				break;
			}
		}
	}
}
