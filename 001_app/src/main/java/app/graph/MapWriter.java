/*
 * Writable view over the inherited map: each put stores the value under the node key, boxing int,
 * double and boolean values as Integer, Double and Boolean.
 */
package app.graph;

import java.util.Map;

import app.reflect.EdgeSettingsMap;
import app.reflect.Mapping;
import app.reflect.NodeValueMap;

class MapWriter extends MapAccessBase implements NodeValueMap, Mapping, EdgeSettingsMap {
	MapWriter(Map map) {
		super(map);
	}

	public void put(Object node, Object value) {
		map.put(node, value);
	}

	public void put(Object node, int value) {
		map.put(node, new Integer(value));
	}

	public void put(Object node, double value) {
		map.put(node, new Double(value));
	}

	public void put(Object node, boolean value) {
		map.put(node, value ? Boolean.TRUE : Boolean.FALSE);
	}
}
