/*
 * Sorts PortLinks descending by their port's int key: keys 3 and 7 compare as 7 - 3 = 4, so the
 * link with 7 comes first.
 */
package graph.routing;

import app.reflect.ValueReader;
import java.util.Comparator;

final class PortOrderComparator implements Comparator
	{
	public int compare(Object o1, Object o2)
		{
		PortLink portLink0 = (PortLink) o1;
		PortLink portLink1 = (PortLink) o2;
		int value0 = _keyValues.getInt(PortLink.portOf(portLink0));
		return _keyValues.getInt(PortLink.portOf(portLink1)) - value0;
		}

	PortOrderComparator(ValueReader keyValues)
		{
		super();
		_keyValues = keyValues;
		}

	private ValueReader _keyValues;
	}
