package app.reflect;

/**
 * A map that keeps its values in one slot of the elements' data arrays; the graph's GraphStore
 * hands out the slot and takes it back on dispose.
 */
abstract class SlotMapping implements NodeValueMap {
	final int index;
	final String name;
	final GraphStore store;
	private boolean disposed;

	SlotMapping(int index, String name, GraphStore store) {
		this.index = index;
		this.name = name;
		this.store = store;
	}

	boolean isDisposed() { return disposed; }
	/**
	 * Only sets the flag that isDisposed reports.
	 */
	void dispose() { disposed = true; }

	public Object get(Object key) {
		// The key must be a Node2 whose data array is long enough to have this slot; other keys
		// throw ClassCastException.
		return ((Node2) key).data[index];
	}

	public int getInt(Object key) {
		Object v = get(key);
		// An empty slot reads as 0; a value that is not a Number throws ClassCastException.
		return v == null ? 0 : ((Number) v).intValue();
	}

	public double getDouble(Object key) {
		Object v = get(key);
		return v == null ? 0 : ((Number) v).doubleValue();
	}

	public boolean getBool(Object key) {
		Object v = get(key);
		// An empty slot reads as false.
		return v != null && (Boolean) v;
	}

	public void put(Object key, Object value) {
		((Node2) key).data[index] = value;
	}

	/**
	 * The primitive puts box the value and store it through put(Object).
	 */
	public void put(Object key, int value) { put(key, (Object) value); }
	public void put(Object key, double value) { put(key, (Object) value); }
	public void put(Object key, boolean value) { put(key, (Object) value); }

	public String toString() {
		return name != null ? name : super.toString();
	}
}
