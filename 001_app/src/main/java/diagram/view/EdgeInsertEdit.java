/*
 * Reverses an edge insertion: undo removes the held edge from the held graph, and redo puts it
 * back with reInsertEdge.
 */
package diagram.view;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;

/* Undo support for the edge insertion commands
 */
class EdgeInsertEdit extends AbstractEdit
{
	LayoutEdge edge;
	Graph2 graph;
	
	EdgeInsertEdit(Graph2 g, LayoutEdge moved)
	{
		edge = moved;
		graph = g;
	}
	
	public void undo()
	{
		graph.removeEdge(edge);
	}
	
	public void redo()
	{
		graph.reInsertEdge(edge);
	}
}
