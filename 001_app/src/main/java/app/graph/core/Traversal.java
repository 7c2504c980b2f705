package app.graph.core;

import app.reflect.LayoutNodeList;
import app.reflect.Navigable;

//==============================================================================
public class Traversal 
//==============================================================================
{
	//----------------------------------------------------------------------------
	public static void visitBreadthFirst( Visitor visitor, TreeItem item )
	// loop using a Working list
	// the only difference with the depth first algorithm is the use of a queue
	// with either a stack or queue the code works
	//----------------------------------------------------------------------------
	{
		// addLast with pop from the front makes this a queue, so nodes are visited level by level.
		LayoutNodeList lwc = new LayoutNodeList();

		// begin with the given item
		lwc.addLast( item );
		while ( !lwc.isEmpty() ) 
		{
			// take first item
			TreeItem item_local = (TreeItem) lwc.pop();
			// and visit it
			visitor.visit( item_local );
			// iterate throug the items children
			Navigable iter = item_local.childIterator();
			while ( iter.hasCurrent() ) {
				// append item to working list
				lwc.addLast( (TreeItem)iter.current() );
				iter.next();
			}
		}
	}

	//----------------------------------------------------------------------------
	/** Visits every item below the provider's root, each before its descendants. */
	public static void visit( Visitor visitor, RootProvider provider )
	//----------------------------------------------------------------------------
	{
		visitDepthFirst( visitor, provider );
	}

	//----------------------------------------------------------------------------
	public static void visitDepthFirst( Visitor visitor, RootProvider provider )
	//----------------------------------------------------------------------------
	{
		// For an AttributeContext the root is the root's view, so the walk runs over views; for a
		// Tree it runs over raw nodes.
		visitDepthFirst( visitor, provider.getRootNode() );
	}


	//----------------------------------------------------------------------------
	public static void visitDepthFirst( Visitor visitor, TreeItem item )
	// loop using a Working list
	// the only difference with the Breadth first algorithm is the use of a queue
	// with either a stack or queue the code works
	//----------------------------------------------------------------------------
	{
		// addFirst with pop from the front makes this a stack, so a node is visited before its
		// descendants.
		LayoutNodeList lwc = new LayoutNodeList();

		// begin with the given item
		lwc.addFirst( item );
		while ( !lwc.isEmpty() ) 
		{
			// take first item
			TreeItem item_local = (TreeItem) lwc.pop();
			// and visit it
			visitor.visit( item_local );
			// iterate throug the items children
			Navigable iter = item_local.childIterator();
			// Children are pushed in order, so they are visited in reverse: children a, b, c come
			// out as c, b, a.
			while ( iter.hasCurrent() ) {
				// prepend item to working list
				lwc.addFirst( (TreeItem)iter.current() );
				iter.next();
			}
		}
	}

	//----------------------------------------------------------------------------
	public static void visitBreadthFirst( Visitor visitor, RootProvider provider )
	//----------------------------------------------------------------------------
	{
		visitBreadthFirst( visitor, provider.getRootNode() );
	}

	//----------------------------------------------------------------------------
	public static void visitPostOrder( Visitor visitor, TreeItem item )
	//----------------------------------------------------------------------------
	{
		// Recursion depth equals the height of the tree.
		Navigable iter = item.childIterator();
		while ( iter.hasCurrent() ) {
			Traversal.visitPostOrder( visitor, (TreeItem)iter.current() );
			iter.next();
		}
		// The node is visited after all of its children.
		visitor.visit( item );
	}

	//----------------------------------------------------------------------------
	public static void visitPostOrder( Visitor visitor, RootProvider provider )
	//----------------------------------------------------------------------------
	{
		visitPostOrder( visitor, provider.getRootNode() );
	}
}
