/*
 * Compares two edges by the int values the edge settings map holds for them, leaving the
 * comparison of those two ints to ComparatorUtil.
 */
package app.graph.edgeorder;

import app.graph.ComparatorUtil;
import app.reflect.EdgeSettingsMap;

import java.util.Comparator;

class EdgeOrderComparator implements Comparator {

	private final EdgeSettingsMap edgeOrder;
	private final PlanarEmbedder embedder;

	EdgeOrderComparator(PlanarEmbedder embedder, EdgeSettingsMap edgeOrder) {
		this.embedder = embedder;
		this.edgeOrder = edgeOrder;
	}

	public int compare(Object o1, Object o2) {
		return ComparatorUtil.compare(edgeOrder.getInt(o1), edgeOrder.getInt(o2));
	}
}
