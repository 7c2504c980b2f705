/*
 * Computes group bounds from the bounds of the whole graph, grown by the graph's horizontal and
 * vertical margins, and passes that rectangle with the node to GroupBounds.compute. The node list
 * argument is not read here, so every call for a graph starts from the same rectangle.
 */
package app.edgelayout;

import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import layout.grouping.GroupBoundsProvider;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;

import java.awt.geom.Rectangle2D;

/**
 * Computes bounds starting from the bounds of the whole graph.
 * @see GroupBoundsProvider
 *
 */
class LabelBoundsProvider extends GroupBoundsProvider
{
	private final EdgeTracker tracker;
	LabelBoundsProvider(EdgeTracker tracker)
	{
		this.tracker=tracker;
	}
		
	public Rectangle2D computeBounds(LayoutGraph2 graph,LayoutNode node,TNodeList nodes)
	{
			// The three flags picked here decide which parts of the graph count towards the
			// bounds, so changing them changes every group's starting rectangle.
			Rectangle2D boundsInNodes=LayoutUtils.getGraphBounds(graph,graph.getHorizontalMargin(),graph.getVerticalMargin(),false,false,true);
			double x=boundsInNodes.getX();
			double y=boundsInNodes.getY();
			
			double width=boundsInNodes.getWidth();
			double height=boundsInNodes.getHeight();
			
			return GroupBounds.compute(graph,node,x,y,width,height);
		
	}

	
}
