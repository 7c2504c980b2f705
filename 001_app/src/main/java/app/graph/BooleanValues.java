package app.graph;

import app.reflect.ValueReader;

/**
 * Data providers that answer the same value for every key.
 */
public final class BooleanValues {
	private BooleanValues() {
	}

	/** Answers the value for every key; the primitive reads convert it (null reads as 0 and false). */
	public static ValueReader of(final Object value) {
		return new ValueReader() {
			public Object get(Object key) { return value; }
			// A value that is not a Number throws ClassCastException here; on getBool, one that is
			// not a Boolean does.
			public int getInt(Object key) { return value == null ? 0 : ((Number) value).intValue(); }
			public double getDouble(Object key) { return value == null ? 0 : ((Number) value).doubleValue(); }
			public boolean getBool(Object key) { return value != null && (Boolean) value; }
		};
	}

	public static ValueReader constant(Object value) { return of(value); }
}
