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
}
