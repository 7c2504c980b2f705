package graph.routing;

import app.geom.hull.Rect;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import java.awt.geom.Rectangle2D;
import java.util.List;

class BoundsCalculator extends BoundsStrategy
	{
	/**
	 * Computes the union of the graph bounds and the bounds of all given
	 * obstacles, grown by the margin on every side.
	 */
	Rect computeUnion(LayoutGraph2 graph, List bandList)
		{
		boolean tt = RouterFlags.altMode;
		final Rectangle2D hull = LayoutUtils.computeBounds(graph, graph.nodes(), graph.edges());

		for (ObstacleDelegee obstacle : (List<ObstacleDelegee>) bandList)
			{
			Rect bounds = obstacle.getNode();
			// Calculate the union.
			Rectangle2D.union(hull, new Rectangle2D.Double(bounds.getX(), bounds.getY(),
					bounds.getWidth(), bounds.getHeight()), hull);
			if (tt)
				break;
			}

		double dd = getMargin();
		return new Rect(hull.getX() - dd, hull.getY() - dd, hull.getWidth() + 2 * dd, hull.getHeight() + 2 * dd);
		}

	private BoundsCalculator(FlowSet flowSet)
		{
		super(flowSet);
		}

	BoundsCalculator(FlowSet flowSet, BoundsAccess access)
		{
		this(flowSet);
		}
	}
