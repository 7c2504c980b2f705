package diagram.view;

import C.reflect.Graph;
import C.reflect.LayoutEdge;

/* Undo support for the edge deletion commands
 */
class EdgeDeleteEdit extends AbstractEdit
{
	LayoutEdge edge;
	Graph graph;
	
	EdgeDeleteEdit(Graph g, LayoutEdge moved)
	{
		edge = moved;
		graph = g;
	}
	
	public void undo()
	{
		// Reinserts the very edge object the deletion removed; no new edge is created.
		graph.reInsertEdge(edge);
	}
	
	public void redo()
	{
		graph.removeEdge(edge);
	}
}
