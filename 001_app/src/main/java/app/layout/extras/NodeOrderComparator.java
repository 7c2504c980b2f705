/*
 * Orders NodeSlot objects by weight, passing the second slot first to ComparatorUtil.compare so
 * its order is reversed; arguments of other types throw ClassCastException.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;

import java.util.Comparator;

class NodeOrderComparator implements Comparator
{
    private final TableHost this1;

    NodeOrderComparator(TableHost __parent) {
	this1 = __parent;
    }
    
    public int compare(Object o1, Object o2) {
	NodeSlot s1 = (NodeSlot) o1;
	NodeSlot s2 = (NodeSlot) o2;
	return ComparatorUtil.compare(s2.weight, s1.weight);
    }
}
