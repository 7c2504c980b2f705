package app.reflect;

/**
 * Values stored and read by key; the set methods are the names some callers use for put.
 */
public interface NodeValueMap extends ValueAccess {
	/**
	 * Every set overload forwards to the put for the same value type, so implementations only have
	 * to supply put.
	 */
	default void set(Object key, Object value) { put(key, value); }
	default void set(Object key, int value) { put(key, value); }
	default void set(Object key, double value) { put(key, value); }
	default void set(Object key, boolean value) { put(key, value); }
	default void setInt(Object key, int value) { put(key, value); }
	default void setDouble(Object key, double value) { put(key, value); }
	default void setBool(Object key, boolean value) { put(key, value); }
}
