package app.graph;

import app.reflect.EdgeSettingsMap;
import app.reflect.Mapping;
import app.reflect.NodeValueMap;
import app.reflect.Putter;
import app.reflect.ValueReader;

/**
 * A Mapping and EdgeSettingsMap that keeps versioned entries in a backing
 * store. Setting a new default value invalidates all entries written before,
 * which then read as the default value.
 * 
 */
public final class MapAdapter implements Mapping, EdgeSettingsMap {

	private final ValueReader store;

	private final Putter writer;

	private Object defaultValue;

	private int version;

	/**
	 * Map reads and writes to the same map.
	 */
	public MapAdapter(NodeValueMap map, Object defaultValue) {
		this(map, map, defaultValue);
	}

	/**
	 * Maps reads to <tt>store</tt> and writes to <tt>writer</tt>.
	 */
	public MapAdapter(ValueReader store, Putter writer,
			Object defaultValue) {
		this.store = store;
		this.writer = writer;
		// Going through setDefaultValue makes version start at 1.
		setDefaultValue(defaultValue);
	}

	/**
	 * Bumping version makes every existing entry stale, so it reads as the new default until
	 * written again.
	 */
	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
		version++;
	}

	public Object get(Object key) {
		GraphView v = (GraphView) store.get(key);
		if (v == null)
			return defaultValue;
		if (v.version != version) {
			// A stale entry also drops its old value so the value is not kept reachable.
			v.value = null;
			return defaultValue;
		}
		return v.value;
	}

	/**
	 * Existing holders are updated in place, so writer only receives a put for keys not yet in
	 * store.
	 */
	public void put(Object key, Object value) {
		GraphView v = (GraphView) store.get(key);
		if (v == null) {
			v = new GraphView();
			v.value = value;
			v.version = version;
			writer.put(key, v);
		} else {
			v.value = value;
			v.version = version;
		}
	}

	/**
	 * Typed reads are unsupported; only get works.
	 */
	public boolean getBool(Object key) {
		throw new UnsupportedOperationException();
	}

	public double getDouble(Object key) {
		throw new UnsupportedOperationException();
	}

	public int getInt(Object key) {
		throw new UnsupportedOperationException();
	}

	public void put(Object key, boolean value) {
		put(key, (value ? Boolean.TRUE : Boolean.FALSE));
	}

	public void put(Object key, double value) {
		put(key, new Double(value));
	}

	public void put(Object key, int value) {
		put(key, new Integer(value));
	}
}
