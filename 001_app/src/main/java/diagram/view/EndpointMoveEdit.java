/*
 * Restores an edge's earlier endpoints, captured by the constructor, so the edit must be built
 * before reconnecting.
 */
package diagram.view;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

class EndpointMoveEdit extends AbstractEdit
{
	LayoutEdge edge;
	LayoutNode oldSource;
	LayoutNode oldTarget;
	Graph2 graph;
	
	
	EndpointMoveEdit(Graph2 g, LayoutEdge moved)
	{
		graph = g;
		edge = moved;
		oldSource = edge.getSource();
		oldTarget = edge.getTarget();
	}
	
	
	public void undo()
	{
		LayoutNode n1 = edge.getSource();
		LayoutNode n2 = edge.getTarget();
		
		graph.reconnect(edge, oldSource, oldTarget);
		
		// Storing the replaced ends makes each call a swap, so redo just calls undo.
		oldSource = n1;
		oldTarget = n2;
	}
	
	
	public void redo()
	{
		undo();
	}
}
