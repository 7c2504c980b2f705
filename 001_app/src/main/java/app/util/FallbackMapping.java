package app.util;

import app.graph.Action2;
import app.reflect.Mapping;
import app.reflect.ValueReader;

/**
 * A map that answers from its own entries first and from a fallback reader where it has none;
 * writes go to its own entries.
 */
public class FallbackMapping extends Action2 {
	private final Mapping primary;
	private final ValueReader fallback;

	public FallbackMapping(Mapping primary, ValueReader fallback) {
		this.primary = primary;
		this.fallback = fallback;
	}

	public Object get(Object key) {
		// A key the primary holds as null also falls through to the fallback, so a null entry
		// cannot hide a fallback value.
		Object value = primary.get(key);
		return value != null || fallback == null ? value : fallback.get(key);
	}

	public int getInt(Object key) {
		Object value = get(key);
		// A missing key gives 0; a value that is not a Number throws ClassCastException.
		return value == null ? 0 : ((Number) value).intValue();
	}

	public double getDouble(Object key) {
		Object value = get(key);
		return value == null ? 0 : ((Number) value).doubleValue();
	}

	public boolean getBool(Object key) {
		Object value = get(key);
		return value != null && ((Boolean) value).booleanValue();
	}

	public void put(Object key, Object value) {
		primary.put(key, value);
	}
}
