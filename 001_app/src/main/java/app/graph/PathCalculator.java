package app.graph;

import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Node cursors as Java iterators.
 */
public final class PathCalculator {
	private PathCalculator() {
	}

	/** Iterates the cursor's nodes from its current position on. */
	static Iterator<LayoutNode> iterate(final NodeCursor cursor) {
		return new Iterator<LayoutNode>() {
			public boolean hasNext() {
				return cursor.hasCurrent();
			}

			public LayoutNode next() {
				if (!cursor.hasCurrent()) {
					throw new NoSuchElementException();
				}
				// The node is read before the cursor moves on. The cursor is shared, so its caller
				// sees it advanced too.
				LayoutNode v = cursor.node();
				cursor.next();
				return v;
			}
		};
	}
}
