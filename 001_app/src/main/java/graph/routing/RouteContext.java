package graph.routing;

import app.layout.extras.FlowDirection;

/**
 * Holds the flow direction and the constants; the access argument is ignored.
 */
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
	}
