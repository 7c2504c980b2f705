package app.reflect;

import java.util.Iterator;

/**
 * Key-based value access with iteration over keys and values.
 */
public interface ValueMap {
	public Iterator iterator();
	public Iterator valueIterator();
	public Object getValue(Object key);
	public Object setValue(Object key);
	public ValueReader accessor(Object key);
	public Object[] toArray();

	/** getValue and setValue answer the two end objects of an edge object. */
	default Object sourceOf(Object edge) { return getValue(edge); }
	default Object targetOf(Object edge) { return setValue(edge); }
}
