/*
 * Reads a key's value as an Object, int, double or boolean.
 */
package app.reflect;

public interface ValueReader {
	public Object get(Object key);
	public int getInt(Object key);
	public double getDouble(Object key);
	public boolean getBool(Object key);
}
