package diagram.view;

import app.reflect.Graph2;
import app.reflect.TNodeList;

class ParentChangeEdit extends AbstractEdit
{
	//the graph the nodes are moved to
	Graph2 parent;
	
	//the collection of nodes to move
	TNodeList group;
	
	
	
	ParentChangeEdit(Graph2 p, TNodeList list)
	{
		parent = p;
		group = list;
	}
	
	
	
	public void undo()
	{
		// An empty group does nothing and leaves the target graph unchanged.
		if (group.size() > 0)
		{
			// The source graph is taken from the first node, so all nodes are expected to be in
			// one graph.
			Graph2 g = group.firstElement().getGraph();
			
			g.moveNodes(group, parent);
			
			//the previous graph is the target of the next call
			parent = g;
		}
	}
	
	
	public void redo()
	{
		undo();
	}
}
