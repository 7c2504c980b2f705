/*
 * Reverses an edge removal: undo reinserts the held edge into the held graph, and redo removes it
 * again.
 */
package diagram.view;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;

/* Undo support for the edge deletion commands
 */
class EdgeDeleteEdit extends AbstractEdit
{
	LayoutEdge edge;
	Graph2 graph;
	
	EdgeDeleteEdit(Graph2 g, LayoutEdge moved)
	{
		edge = moved;
		graph = g;
	}
	
	public void undo()
	{
		graph.reInsertEdge(edge);
	}
	
	public void redo()
	{
		graph.removeEdge(edge);
	}
}
