/*
 * Callback interface whose single route method implementers supply.
 */
package graph.routing;

import java.util.List;

public interface RouteCallback
	{
	public void route(CellEntranceDelegee foot, PartitionCellDelegee entry, Constants layoutData,
			final List wks, final RouteExecution cb);
	}
