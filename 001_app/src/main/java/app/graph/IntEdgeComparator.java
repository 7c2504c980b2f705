/*
 * Orders LayoutEdge objects by the int value the ValueReader gives for each edge's source node.
 */
package app.graph;

import app.reflect.LayoutEdge;
import app.reflect.ValueReader;

class IntEdgeComparator implements java.util.Comparator {
	ValueReader accessor;

	public IntEdgeComparator(ValueReader accessor) {
		this.accessor = accessor;
	}

	public int compare(Object o1, Object o2) {
		return ComparatorUtil.compare(accessor.getInt(((LayoutEdge) o1).source()),
				accessor.getInt(((LayoutEdge) o2).source()));
	}

}
