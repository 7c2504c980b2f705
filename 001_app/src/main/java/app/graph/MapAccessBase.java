package app.graph;

import java.util.Map;

/**
 * Reads values from a java.util.Map; absent keys read as null, 0 and false. Writing is left to
 * subclasses.
 */
abstract class MapAccessBase extends Action2 {
	protected final Map map;

	/**
	 * The map is held, not copied, so later changes to it show in the reads.
	 */
	MapAccessBase(Map map) {
		this.map = map;
	}

	public Object get(Object key) {
		return map.get(key);
	}

	public int getInt(Object key) {
		Object v = map.get(key);
		// Absent keys and null read as 0; a value that is not a Number throws ClassCastException.
		return v == null ? 0 : ((Number) v).intValue();
	}

	public double getDouble(Object key) {
		Object v = map.get(key);
		return v == null ? 0 : ((Number) v).doubleValue();
	}

	public boolean getBool(Object key) {
		Object v = map.get(key);
		return v != null && (Boolean) v;
	}
}
