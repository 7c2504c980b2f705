package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *  An undoable change of the realizers of a set of nodes and edges.
 * The realizers stored when the edit is created get swapped with the
 * current ones on "undo" and "redo". If requested, the current style
 * is kept while swapping.
*/

class GraphStateEdit extends AbstractEdit
{
	Hashtable originalStates;
	Hashtable restoredStates;
	Graph2 owner;
	private boolean restoreStyle;
	
	/** 
	 *  Create a graph state change.
	 * 
	 */
	
	GraphStateEdit(Graph2 g, NodeCursor nodes, EdgeCursor edges, boolean
	styleFlag)
	{
		super();

		this.restoreStyle = styleFlag;

		//remember the owner graph
		owner = g;

		int amount;

		//evaluate the amount of elements
		amount = nodes == null ? 0 : nodes.size();
		// A null cursor counts as zero elements.
		amount += edges == null ? 0 : edges.size();

		//create the key set that is used to remember the original states
		originalStates = new Hashtable(amount*2);
					
		//iterate through all nodes;
		if (nodes != null)
		while (nodes.valid())
		{
			//remember the original state of this node
			originalStates.put(nodes.current(), g.getNodeRealizer(nodes.current()).copy());
			// The caller's cursor is left at its end and is not reset.
			nodes.next();
		}

		//iterate through all edges;
		if (edges != null)
		while (edges.valid())
		{
			//remember the original state of this edge
			originalStates.put(edges.current(), g.getEdgeRealizer(edges.current()).copy());
			edges.next();
		}
	}
			
	public void undo()
	{				
		// Created on the first undo and reused after that; later undos overwrite its entries.
		if (restoredStates == null)
			restoredStates = new Hashtable(originalStates.size());

		//create an Iterator
		Enumeration keys = originalStates.keys();

		while (keys.hasMoreElements())
		{
			//the key is a node or an edge
			Object o =  keys.nextElement();

			if (o instanceof LayoutNode)
			{ 
				Diagram d = owner.getNodeRealizer((LayoutNode)o);

				//store the old state of the node in the 'restoredStates' table
				restoredStates.put(o, d);
							
				//get the change and restore the old state
				Diagram rep = (Diagram)originalStates.get(o);
				// With restoreStyle the stored state takes over the current style, so the swap
				// leaves the style as it is.
				if (restoreStyle) rep.setStyle(d.getStyle());
				owner.setNodeRealizer((LayoutNode)o, rep);
			}

			if (o instanceof LayoutEdge)
			{ 
				BaseShape bs = owner.getEdgeRealizer((LayoutEdge)o);

				//store the old state of the edge in the 'restoredStates' table
				restoredStates.put(o, bs);
							
				//get the change and restore the old state
				BaseShape rep = (BaseShape)originalStates.get(o);
				if (restoreStyle) rep.setStyle(bs.getStyle());
				owner.setEdgeRealizer((LayoutEdge)o, rep);
			}
		}
	}

	
	/** 
	 * The 'redo' is done by swapping state.
	 */
	public void redo()
	{
		//create an enumeration
		Enumeration keys = restoredStates.keys();

		// restoredStates is only set by undo, so calling redo before any undo throws
		// NullPointerException.
		while (keys.hasMoreElements())
		{
			//the key is a node or an edge
			Object o =  keys.nextElement();

			if (o instanceof LayoutNode)
			{ 
				Diagram d = owner.getNodeRealizer((LayoutNode)o);

				//get the change and restore the state
				Diagram rep = (Diagram)restoredStates.get(o);
				if (restoreStyle) rep.setStyle(d.getStyle());
				owner.setNodeRealizer((LayoutNode)o, rep);
			}
			
			if (o instanceof LayoutEdge)
			{ 
				BaseShape bs = owner.getEdgeRealizer((LayoutEdge)o);

				//get the change and restore the state
				BaseShape rep = (BaseShape)restoredStates.get(o);
				if (restoreStyle) rep.setStyle(bs.getStyle());
				owner.setEdgeRealizer((LayoutEdge)o, rep);
			}
		}
	}
}
