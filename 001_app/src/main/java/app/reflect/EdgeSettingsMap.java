package app.reflect;

/**
 * Values stored and read per edge.
 */
public interface EdgeSettingsMap extends NodeValueMap {
	/**
	 * The typed puts all go through put, so the value is stored boxed.
	 */
	default void putInt(Object edge, int value) { put(edge, value); }
	default void putBool(Object edge, boolean value) { put(edge, value); }
	default void setReversed(Object edge, boolean value) { put(edge, value); }
}
