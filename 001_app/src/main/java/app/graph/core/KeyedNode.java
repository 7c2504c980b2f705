/*
 * A TreeNode that also carries the layout node it stands for; NodeMapping creates these and
 * indexes them by that element.
 */
package app.graph.core;

import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;

//==============================================================================
public class KeyedNode extends TreeNode 
//==============================================================================
{
	protected LayoutNode element;
	
	public KeyedNode() 
	{
		this( null, null, null );
	}
	
	public KeyedNode( KeyedNode parent, LayoutNodeList children, LayoutNode element )
	{
		super( parent, children );
		// The element may be null, as for the root NodeMapping makes in setCurrent(null).
		this.element = element;
	}
	
	public LayoutNode getElement() 
	{
		return element;
	}
	
	public void setElement( LayoutNode element)
	{
		this.element = element;
	}
	
	public String toString()
	{
		// depth is the inherited value fixed when the node was built.
		return "\n" + "\n" + "Node: " + element + "\n" + "Depth: " + depth;
	}
}
