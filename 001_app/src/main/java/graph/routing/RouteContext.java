/*
 * Holds a flow direction and constants fixed at construction, plus per-route data: source and
 * target cell lists that grow by appending and are read by index, and replaceable edge settings.
 */
package graph.routing;

import app.layout.extras.FlowDirection;

class RouteContext
	{
	final Constants settings;
	final FlowDirection container;

	private RouteContext(FlowDirection container, Constants settings)
		{
		this.container = container;
		this.settings = settings;
		}

	RouteContext(FlowDirection container, Constants settings, RouteContextAccess access)
		{
		this(container, settings);
		}
	
	// the route's search data as the router stages read it
	private final java.util.List sourceCells = new java.util.ArrayList();
	private final java.util.List targetCells = new java.util.ArrayList();
	/**
	 * Starts as a new default instance, so getSettings returns null only after setSettings(null).
	 */
	private PolylineSettings edgeSettings = new PolylineSettings();

	/** The settings of the edge being routed. */
	PolylineSettings getSettings()
		{
		return edgeSettings;
		}

	void setSettings(PolylineSettings s)
		{
		edgeSettings = s;
		}

	void addSourceCell(PartitionCellDelegee cell)
		{
		sourceCells.add(cell);
		}

	void addTargetCell(PartitionCellDelegee cell)
		{
		targetCells.add(cell);
		}

	PartitionCellDelegee getSourceCell(int i)
		{
		// Index follows insertion order; an index at or past the count added throws
		// IndexOutOfBoundsException.
		return (PartitionCellDelegee) sourceCells.get(i);
		}

	PartitionCellDelegee getTargetCell(int i)
		{
		return (PartitionCellDelegee) targetCells.get(i);
		}
}
