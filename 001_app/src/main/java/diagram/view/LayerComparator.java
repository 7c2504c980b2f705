/*
 * Orders NestedSpan objects by their ratioX values through ComparatorUtil.compare. Elements of any
 * other type fail at the cast with ClassCastException.
 */
package diagram.view;

import java.util.Comparator;

import app.graph.ComparatorUtil;

class LayerComparator implements Comparator {
	private final LayerOwner owner;


	LayerComparator(final LayerOwner owner) {
		this.owner = owner;
	}


	public int compare(final Object o1, final Object o2) {
		NestedSpan s1 = (NestedSpan) o1;
		NestedSpan s2 = (NestedSpan) o2;
		return ComparatorUtil.compare(s1.ratioX, s2.ratioX);
	}

}
