/*
 * Compares two edges by their indexOf positions in a given edge list via ComparatorUtil, so that
 * list's order decides the outcome; the EdgeSorter reference is only stored.
 */
package app.graph.edgeorder;

import app.graph.ComparatorUtil;
import app.reflect.LayoutEdge;
import app.reflect.XNodeList;

import java.util.Comparator;

class SortedEdgeComparator implements Comparator {

	private final XNodeList sortedEdges;
	private final EdgeSorter outer;

	SortedEdgeComparator(EdgeSorter outer, XNodeList sortedEdges) {
		this.outer = outer;
		this.sortedEdges = sortedEdges;
	}

	public int compare(Object arg0, Object arg1) {
		LayoutEdge e1 = (LayoutEdge) arg0;
		LayoutEdge e2 = (LayoutEdge) arg1;
		return ComparatorUtil.compare(sortedEdges.indexOf(e1), sortedEdges.indexOf(e2));
	}
}
