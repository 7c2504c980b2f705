/*
 * Sorts objects ascending by the int that the Mapping gives each.
 */
package graph.routing;

import app.reflect.Mapping;
import java.util.Comparator;

class IntKeyComparator implements Comparator
	{
	IntKeyComparator(RenderContext owner, Mapping mapping)
		{
		this.owner = owner;
		_mapping = mapping;
		}

	public int compare(Object o1, Object o2)
		{
		int index0 = _mapping.getInt(o1);
		int index1 = _mapping.getInt(o2);
		// Comparing instead of subtracting avoids int overflow for far-apart keys.
		if (index0 < index1)
			return -1;
		if (index0 > index1)
			return 1;
		return 0;
		}

	private final RenderContext owner;
	private final Mapping _mapping;
	}
