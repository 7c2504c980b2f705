/*
 * A Navigable cursor over a node's children that yields each child's attached value instead of the
 * child node. Every movement and size call is passed straight to the wrapped node cursor; only
 * current() translates. It looks each child up in the owner of the NodeView that made this cursor.
 * Traversals over views thus stay among views: what they visit next is again the stored value, and
 * it must be a TreeItem for the walk to go on.
 */
package app.graph.core;

import app.reflect.Navigable;

//==============================================================================
class ViewIterator 
//==============================================================================
implements Navigable 
{
	/**
	 * The node cursor from the view's TreeNode; its position is the position of this cursor.
	 */
	Navigable iterator;
	private final NodeView view;
	
	//----------------------------------------------------------------------------
	public ViewIterator( NodeView view, Navigable iterator )
	//----------------------------------------------------------------------------
	{
		this.view = view;
		this.iterator = iterator;
	}
	
	//----------------------------------------------------------------------------
	public void next()
	//----------------------------------------------------------------------------
	{
		iterator.next();
	}
	
	//----------------------------------------------------------------------------
	public boolean hasCurrent( )
	//----------------------------------------------------------------------------
	{
		return iterator.hasCurrent();
	}
	
	//----------------------------------------------------------------------------
	public void previous()
	//----------------------------------------------------------------------------
	{
		iterator.previous();
	}
	
	//----------------------------------------------------------------------------
	public int size()
	//----------------------------------------------------------------------------
	{
		return iterator.size();
	}
	
	//----------------------------------------------------------------------------
	public void toFirst()
	//----------------------------------------------------------------------------
	{
		iterator.toFirst();
	}
	
	//----------------------------------------------------------------------------
	public void toLast()
	//----------------------------------------------------------------------------
	{
		iterator.toLast();
	}
	
	//----------------------------------------------------------------------------
	public Object current()
	//----------------------------------------------------------------------------
	{
		TreeNode node = (TreeNode)iterator.current();
		// The owner is read on each call, so it must be set before iterating; a child with no
		// stored value comes back as null.
		return view.getOwner().getValue( node );
	}
	

	// The cursor members of Navigable, on the ones above.
	public void stepForward() { next(); }
	public void stepBack() { previous(); }
	public void resetToStart() { toFirst(); }
	public void resetToEnd() { toLast(); }
	public int count() { return size(); }
	/**
	 * Returns the child's mapped value, not the child node, the same as current().
	 */
	public Object getValue() { return current(); }
}
