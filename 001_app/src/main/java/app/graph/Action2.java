package app.graph;

import app.reflect.EdgeSettingsMap;
import app.reflect.Mapping;

/**
 * Base for maps and data providers that answer only some reads or writes: every member throws
 * UnsupportedOperationException until a subclass gives it.
 */
public abstract class Action2 implements Mapping, EdgeSettingsMap {
	/**
	 * Every read and write throws until a subclass overrides it, so an adapter answers only the
	 * calls it gives.
	 */
	public Object get(Object key) { throw new UnsupportedOperationException(); }
	public int getInt(Object key) { throw new UnsupportedOperationException(); }
	public double getDouble(Object key) { throw new UnsupportedOperationException(); }
	public boolean getBool(Object key) { throw new UnsupportedOperationException(); }
	/**
	 * The typed puts are separate overloads; overriding put(Object, Object) does not cover them.
	 */
	public void put(Object key, Object value) { throw new UnsupportedOperationException(); }
	public void put(Object key, int value) { throw new UnsupportedOperationException(); }
	public void put(Object key, double value) { throw new UnsupportedOperationException(); }
	public void put(Object key, boolean value) { throw new UnsupportedOperationException(); }

	/** Whether the adapter holds a value for the key; adapters that hold values override it. */
	public boolean defined(Object key) { return false; }
}
