/*
 * Orders arbitrary objects by the double value the ValueReader returns for each, compared through
 * ComparatorUtil.compare.
 */
package app.graph;

import app.reflect.ValueReader;

class AccessorComparator implements java.util.Comparator {
	ValueReader accessor;

	public AccessorComparator(ValueReader accessor) {
		this.accessor = accessor;
	}

	public int compare(Object o1, Object o2) {
		return ComparatorUtil.compare(accessor.getDouble(o1), accessor.getDouble(o2));
	}

}
