package app.reflect;

/**
 * A cell of a {@link LayoutNodeList}: its value and the links to the cells before and after it.
 * The accessors under other names are the ones the library's callers use.
 */
public class Link {
	/**
	 * The single stored value: every getter and setter below reads or writes this one field.
	 */
	public Object value;
	Link next;
	Link prev;

	/**
	 * A new cell is unlinked; next and prev stay null until the list sets them.
	 */
	Link(Object value) {
		this.value = value;
	}

	public Object getValue() { return value; }
	public void setValue(Object value) { this.value = value; }
	public Link getNext() { return next; }
	public Link getPrev() { return prev; }

	public Object value() { return value; }
	public Object element() { return value; }
	public Object getItem() { return value; }
	public Object getData() { return value; }
	public Object getInfo() { return value; }
	public Object getPoint() { return value; }
	public Object getNode() { return value; }
	public Object getAnchor() { return value; }
	public void setPoint(Object value) { this.value = value; }
	public Link next() { return next; }
	public Link succ() { return next; }
	public Link getAfter() { return next; }
	public Link prev() { return prev; }
	public Link previous() { return prev; }

	public Object getElement() { return value; }
	public Link nextInGroup() { return next; }
}
