package app.util;

import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeValueMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Factories for maps that live outside a graph: hash maps keyed by any object, and maps over
 * arrays indexed by the node's or edge's index. Each one serves as node map and as edge map.
 */
public final class EdgeDescriptors {
	private EdgeDescriptors() {
	}

	/** A map for nodes or edges (or any keys), kept in a hash map. */
	public static HashMapping create() {
		return new HashMapping();
	}

	/**
	 * Every one of these names returns a new, empty hash map; no two calls share one.
	 */
	public static HashMapping createMapping() { return create(); }
	public static HashMapping newMapping() { return create(); }
	public static HashMapping createMap() { return create(); }
	public static HashMapping createNodeMap() { return create(); }
	public static HashMapping createEdgeMap() { return create(); }
	public static HashMapping newEdgeMap() { return create(); }
	public static HashMapping newEdgeSettings() { return create(); }
	public static HashMapping createSettings() { return create(); }
	public static HashMapping createSettingsMap() { return create(); }
	public static HashMapping createEdgeSettings() { return create(); }
	public static HashMapping createEdgeSettingsMap() { return create(); }
	public static HashMapping createDoubleMap() { return create(); }
	public static HashMapping createAttributes() { return create(); }
	public static HashMapping createHashedEdgeMap() { return create(); }
	public static HashMapping createValueMap() { return create(); }

	/** A map over the array, indexed by the node's or edge's index. */
	public static IndexMapping wrap(Object[] values) { return new IndexMapping(values); }
	public static IndexMapping wrap(int[] values) { return new IndexMapping(values); }
	public static IndexMapping wrap(double[] values) { return new IndexMapping(values); }
	public static IndexMapping wrap(boolean[] values) { return new IndexMapping(values); }
	public static IndexMapping createMapping(double[] values) { return wrap(values); }
	public static IndexMapping indexNodeMap(int[] values) { return wrap(values); }
	public static IndexMapping indexNodeMap(Object[] values) { return wrap(values); }
	public static IndexMapping doubleNodeMap(double[] values) { return wrap(values); }
	public static IndexMapping doubleEdgeMap(double[] values) { return wrap(values); }
	public static IndexMapping boolEdgeMap(boolean[] values) { return wrap(values); }

	/** Values by key in a hash map; absent keys read as null, 0 and false. */
	public static class HashMapping implements Mapping, EdgeSettingsMap {
		/**
		 * A raw map, so one instance takes node, edge or any other keys, with values of any type.
		 */
		private final Map values = new HashMap();

		public Object get(Object key) { return values.get(key); }

		public int getInt(Object key) {
			Object v = values.get(key);
			// An absent key reads as 0; a value that is not a Number throws ClassCastException.
			return v == null ? 0 : ((Number) v).intValue();
		}

		public double getDouble(Object key) {
			Object v = values.get(key);
			return v == null ? 0 : ((Number) v).doubleValue();
		}

		public boolean getBool(Object key) {
			Object v = values.get(key);
			return v != null && (Boolean) v;
		}

		public void put(Object key, Object value) { values.put(key, value); }
		/**
		 * The primitive puts box the value, so the numeric getters read it back through Number.
		 * Example: put 3, then getDouble gives 3.0.
		 */
		public void put(Object key, int value) { values.put(key, value); }
		public void put(Object key, double value) { values.put(key, value); }
		public void put(Object key, boolean value) { values.put(key, value); }
	}

	/** Values in an array at the index of the node or edge used as key. */
	public static class IndexMapping implements Mapping, EdgeSettingsMap {
		private final Object array;

		IndexMapping(Object array) {
			this.array = array;
		}

		private static int indexOf(Object key) {
			// Every key that is not a LayoutNode is cast to LayoutEdge; any other key type throws
			// ClassCastException.
			return key instanceof LayoutNode ? ((LayoutNode) key).getIndex() : ((LayoutEdge) key).getIndex();
		}

		public Object get(Object key) { return java.lang.reflect.Array.get(array, indexOf(key)); }

		public int getInt(Object key) {
			// An int array is read directly. Other arrays go through reflection and Number, so a
			// double array read with getInt truncates: 2.7 gives 2.
			return array instanceof int[] ? ((int[]) array)[indexOf(key)] : ((Number) get(key)).intValue();
		}

		public double getDouble(Object key) {
			return array instanceof double[] ? ((double[]) array)[indexOf(key)] : ((Number) get(key)).doubleValue();
		}

		public boolean getBool(Object key) {
			// An Object array slot holding null throws NullPointerException on unboxing, where
			// HashMapping would read false.
			return array instanceof boolean[] ? ((boolean[]) array)[indexOf(key)] : (Boolean) get(key);
		}

		/**
		 * For a primitive array Array.set unboxes the value and throws IllegalArgumentException
		 * when it cannot widen it, as with a Double put into an int array.
		 */
		public void put(Object key, Object value) { java.lang.reflect.Array.set(array, indexOf(key), value); }
		public void put(Object key, int value) { java.lang.reflect.Array.setInt(array, indexOf(key), value); }
		/**
		 * setDouble into an int or boolean array throws IllegalArgumentException; setInt into a
		 * double array widens the value.
		 */
		public void put(Object key, double value) { java.lang.reflect.Array.setDouble(array, indexOf(key), value); }
		public void put(Object key, boolean value) { java.lang.reflect.Array.setBoolean(array, indexOf(key), value); }
	}
}
