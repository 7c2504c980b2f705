package app.reflect;

import java.util.AbstractSequentialList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Doubly linked list of {@link Link} cells. Cells can be kept by callers and removed, moved or
 * re-linked in constant time; next(Link) and prev(Link) wrap around at the ends.
 */
public class LayoutNodeList extends AbstractSequentialList {
	/** Always false; the library reads it in its loops. */
	public static boolean debug;

	/**
	 * head and tail are null together exactly when size is 0.
	 */
	Link head;
	Link tail;
	int size;
	/**
	 * Bumped on every structural change, including reverse and appendList.
	 */
	int modCount;

	public LayoutNodeList() {
	}

	/** Takes the cursor's values from its current position to its end. */
	public LayoutNodeList(Navigable cur) {
		for (; cur.hasCurrent(); cur.stepForward())
			addLast(cur.getValue());
	}

	/** Takes the cursor's values for which the filter answers true. */
	public LayoutNodeList(Navigable cur, ValueReader filter) {
		for (; cur.hasCurrent(); cur.stepForward())
			if (filter.getBool(cur.getValue()))
				addLast(cur.getValue());
	}

	public LayoutNodeList(Iterator iter) {
		while (iter.hasNext())
			addLast(iter.next());
	}

	public LayoutNodeList(Collection c) {
		this(c.iterator());
	}

	public LayoutNodeList(Object[] values) {
		for (Object v : values)
			addLast(v);
	}

	// ---- cells

	/** Links the cell in after the given one; null puts it at the head. */
	void linkAfter(Link cell, Link after) {
		// With after null the cell goes to the head. For example, linking c after the tail of
		// [a,b] sets c.prev=b, c.next=null, tail=c and size=3.
		cell.prev = after;
		cell.next = after == null ? head : after.next;
		// A cell with no next is the new last cell.
		if (cell.next != null) cell.next.prev = cell; else tail = cell;
		if (after != null) after.next = cell; else head = cell;
		size++;
		modCount++;
	}

	/** Unlinks the cell; its own links stay, so a list iterator can still step from it. */
	public Object unlink(Link cell) {
		// The cell must be linked in this list; size drops by one on every call.
		if (cell.prev != null) cell.prev.next = cell.next; else head = cell.next;
		if (cell.next != null) cell.next.prev = cell.prev; else tail = cell.prev;
		size--;
		modCount++;
		return cell.value;
	}

	public Link addLast(Object value) {
		Link cell = new Link(value);
		linkAfter(cell, tail);
		return cell;
	}

	public Link addFirst(Object value) {
		Link cell = new Link(value);
		linkAfter(cell, null);
		return cell;
	}

	public Link insertAfter(Object value, Link after) {
		Link cell = new Link(value);
		linkAfter(cell, after);
		return cell;
	}

	public Link insertBefore(Object value, Link before) {
		Link cell = new Link(value);
		// A null before appends at the end. The head's prev is null, so inserting before the head
		// makes the new cell the head.
		linkAfter(cell, before == null ? tail : before.prev);
		return cell;
	}

	/** Appends a cell that belongs to no list, e.g. one unlinked before. */
	public void addTail(Link cell) { linkAfter(cell, tail); }
	public void addHead(Link cell) { linkAfter(cell, null); }
	public Link addTail(Object value) { return addLast(value); }
	public Link addHead(Object value) { return addFirst(value); }
	public Link addLink(Object value) { return addLast(value); }
	public Link append(Object value) { return addLast(value); }
	public Link push(Object value) { return addFirst(value); }
	public Link prependY(Object value) { return addFirst(value); }
	public Link addNode(Object value) { return addLast(value); }
	public Link createLink(Object value) { return addLast(value); }
	public Link addAfter(Object value, Link after) { return insertAfter(value, after); }

	/** Appends the cursor's values from its current position to its end. */
	public void fill(Navigable cur) {
		for (; cur.hasCurrent(); cur.stepForward())
			addLast(cur.getValue());
	}

	public void addNodes(Navigable cur) { fill(cur); }

	public Link firstLink() { return head; }
	public Link firstCell() { return head; }
	public Link getHead() { return head; }
	public Link head() { return head; }
	public Link xDegree() { return head; }
	public Link lastLink() { return tail; }
	public Link lastCell() { return tail; }
	public Link getTail() { return tail; }
	public Link yDegree() { return tail; }

	/** The cell after the given one; after the last comes the first. */
	public Link next(Link cell) { return cell.next != null ? cell.next : head; }
	/** The cell before the given one; before the first comes the last. */
	public Link prev(Link cell) { return cell.prev != null ? cell.prev : tail; }

	public Object removeCell(Link cell) { return unlink(cell); }
	public Object remove(Link cell) { return removeCell(cell); }
	public Object removeNode(Link cell) { return removeCell(cell); }
	public Object removeLink(Link cell) { return removeCell(cell); }
	public Object removeFirstElement(Link cell) { return removeCell(cell); }
	public Object setHead(Link cell) { return removeCell(cell); }

	/** The cell holding the value (by equals), or null. */
	public Link findCell(Object value) {
		// A linear scan that returns the first match.
		for (Link c = head; c != null; c = c.next)
			if (value == null ? c.value == null : value.equals(c.value))
				return c;
		return null;
	}

	// ---- values

	public Object first() {
		// An empty list throws instead of returning null.
		if (head == null) throw new NoSuchElementException();
		return head.value;
	}

	public Object last() {
		if (tail == null) throw new NoSuchElementException();
		return tail.value;
	}

	public Object getFirst() { return first(); }
	public Object getLast() { return last(); }
	public Object peek() { return first(); }
	public Object firstElement() { return first(); }
	public Object lastElement() { return last(); }

	/**
	 * On an empty list head is null, and unlink throws NullPointerException.
	 */
	public Object pop() { return removeCell(head); }
	public Object popLast() { return removeCell(tail); }
	public Object removeFirst() { return pop(); }
	public Object skipFirst() { return pop(); }
	public Object skipLast() { return popLast(); }
	public Object popNode() { return pop(); }

	public boolean add(Object value) {
		addLast(value);
		return true;
	}

	public boolean remove(Object value) {
		Link c = findCell(value);
		if (c == null) return false;
		unlink(c);
		return true;
	}

	/** Moves all cells of the other list to the end of this one; the other list ends empty. */
	public void appendList(LayoutNodeList other) {
		// Appending a list to itself, or an empty list, changes nothing.
		if (other == this || other.head == null) return;
		// Cells are moved, not copied, so Link references held by callers stay valid and now
		// belong to this list.
		if (tail == null) head = other.head; else { tail.next = other.head; other.head.prev = tail; }
		tail = other.tail;
		size += other.size;
		modCount++;
		other.head = other.tail = null;
		other.size = 0;
		other.modCount++;
	}

	public void clear() {
		// Cells are dropped without touching their links, so a kept cell still points to its old
		// neighbours.
		head = tail = null;
		size = 0;
		modCount++;
	}

	public int size() { return size; }
	public boolean isEmpty() { return size == 0; }

	public Object get(int index) {
		// Walks from the head, so access takes time linear in the index.
		if (index < 0 || index >= size) throw new IndexOutOfBoundsException("" + index);
		Link c = head;
		while (index-- > 0) c = c.next;
		return c.value;
	}

	/** Reverses the order of the cells. */
	public void reverse() {
		// Swaps each cell's next and prev, then swaps head and tail. For example, [a,b,c] becomes
		// [c,b,a] with the same cells.
		Link c = head;
		while (c != null) {
			Link n = c.next;
			c.next = c.prev;
			c.prev = n;
			c = n;
		}
		Link h = head;
		head = tail;
		tail = h;
		modCount++;
	}

	/** Sorts by the comparator, or by the values' natural order when it is null; keeps the cells. */
	public void sort(Comparator comp) {
		if (size < 2) return;
		// The cells themselves are sorted, so Link references held by callers stay valid.
		// Arrays.sort on objects is stable, so equal values keep their order.
		Link[] cells = new Link[size];
		int i = 0;
		for (Link c = head; c != null; c = c.next) cells[i++] = c;
		final Comparator cmp = comp;
		// With a null comparator the values must be Comparable, or ClassCastException is thrown.
		java.util.Arrays.sort(cells, (a, b) -> cmp != null ? cmp.compare(a.value, b.value) : ((Comparable) a.value).compareTo(b.value));
		// Relinking from empty through linkAfter restores the size; for example, 3 goes to 0 and
		// back to 3.
		head = tail = null;
		size = 0;
		for (Link c : cells) linkAfter(c, tail);
	}

	public void sort() { sort(null); }

	// ---- views

	public Iterator iterator() { return new NodeIterator(this, head); }

	public ListIterator listIterator(int index) {
		// The index may equal size, which positions the iterator after the last cell.
		if (index < 0 || index > size) throw new IndexOutOfBoundsException("" + index);
		Link c = head;
		for (int i = 0; i < index; i++) c = c.next;
		return new ListItr(this, index, c);
	}

	/** A cursor over the values, from the first. */
	public Navigable cursor() { return new Cursor(this); }
	public Navigable toNavigable() { return cursor(); }

	/** The values as nodes. */
	public NodeCursor nodeCursor() { return new TNodeCursor(this); }
	/** The values as edges. */
	public EdgeCursor edges() { return new XNodeCursor(this); }

	/** The cell after the given one, or null at the end (no wrap, unlike next). */
	public Link successor(Link cell) { return cell.next; }

	/** The cell itself when it belongs to this list, else null. */
	public Link findLink(Link cell) {
		for (Link c = head; c != null; c = c.next) {
			if (c == cell) return c;
		}
		return null;
	}

	public Navigable navigable() { return cursor(); }

	public Link getFirstLink() { return firstLink(); }

	/** The cell at the position (null when out of range). */
	public Link getCell(int index) {
		Link l = firstLink();
		// An index at or past size gives null, and a negative index gives the head.
		for (int i = 0; l != null && i < index; i++) l = l.next();
		return l;
	}
	/** Appends the path's points. */
	public void appendAll(app.geom.hull.PointPath path) {
		for (int i = 0; i < path.length(); i++) add(path.getPoint(i));
	}
	public void appendPoints(app.geom.hull.PointPath path) { appendAll(path); }

	/** get(int) under the name the bend policies use. */
	public Object elementAt(int index) { return get(index); }
}
