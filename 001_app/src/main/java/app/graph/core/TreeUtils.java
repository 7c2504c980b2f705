/*
 * Walks over TreeItems: climbing to the root, finding where two items' ancestor chains meet,
 * finding a leaf, and dumping a subtree as text. The meeting-point methods first lift the deeper
 * item to the other's depth through getParent, then lift both in step. They therefore rely on
 * depth dropping by exactly one per parent.
 */
package app.graph.core;

import app.reflect.LayoutNodeList;
import app.reflect.Navigable;

//==============================================================================
public class TreeUtils 
//==============================================================================
{
	//----------------------------------------------------------------------------
	// returns the graph root for any provided node
	//----------------------------------------------------------------------------
	public static TreeItem findRoot( TreeItem start ) {
		TreeItem element;
		TreeItem item = start;
		for(;;) {
			// A root passed in is returned at once; otherwise parent links are followed until
			// isRoot holds.
			if ( item.isRoot() ) break;
			element = item.getParent();
			item = element;
		} 
		return item;
	}

	//----------------------------------------------------------------------------
	public static boolean haveSameParent( TreeItem first, TreeItem second ) 
	//----------------------------------------------------------------------------
	{
		// A root has no parent to compare, so any pair involving a root is not counted as
		// siblings.
		if ( first.isRoot() || second.isRoot() ) return false;
		return ( first.getParent() == second.getParent() );
	}

	//----------------------------------------------------------------------------
	public static TreeItem[] findSiblingPair(TreeItem first, TreeItem second) 
	//----------------------------------------------------------------------------
	{
		if ( first.isRoot() || second.isRoot() ) throw new RuntimeException("Node is Root Node !!");
		TreeItem item = first;
		TreeItem element = second;
		// Example: first at depth 4 and second at depth 2; first climbs twice to depth 2 and the
		// next loop does nothing.
		while ( item.getDepth() > element.getDepth() ) {
			item = item.getParent();
		}
		while ( item.getDepth() < element.getDepth() ) {
			element = element.getParent();
		}
		// If one item is an ancestor of the other, the deeper one has already climbed to it; the
		// test then compares an item with itself and the pair holds that item twice.
		while ( !haveSameParent( item, element ) ) {
			item = item.getParent();
			element = element.getParent();
		}
		return new TreeItem[] { item, element };
	}

	//----------------------------------------------------------------------------
	public static TreeItem findCommonParent( TreeItem first, TreeItem second )
	//----------------------------------------------------------------------------
	{
		TreeItem pair[];
		pair = TreeUtils.findSiblingPair( first, second );
		// The first item's parent is the node where the two chains join.
		return pair[0].getParent();
	}

	//----------------------------------------------------------------------------
	public static TreeItem findLowestCommonAncestor( TreeItem first, TreeItem second )
	//----------------------------------------------------------------------------
	{
		if ( first.isRoot() || second.isRoot() ) {
			throw new RuntimeException("Node is Root Node !!");
		}
		TreeItem item = first;
		TreeItem element = second;
		while ( item.getDepth() > element.getDepth() ) {
			item = item.getParent();
		}
		// Covers second being an ancestor of first: after climbing, first has reached it, so it is
		// the answer.
		if ( item == element ) {
			return element;
		}
		while ( item.getDepth() < element.getDepth() ) {
			element = element.getParent();
		}
		while ( item != element ) {
			item = item.getParent();
			element = element.getParent();
		}
		// Both climb together until they meet at the lowest common ancestor.
		return item;
	}

	//----------------------------------------------------------------------------
	public static TreeItem findFirstLeaf( TreeItem start )
	//----------------------------------------------------------------------------
	{
		boolean found = false;
		TreeItem item = null;
		final LayoutNodeList worklist = new LayoutNodeList();
		worklist.addLast( start );
		// Uses the same addLast-and-pop pattern as Traversal.visitBreadthFirst and returns the
		// first leaf taken off the list; a leaf start is returned at once.
		while ( !found ) {
			item = (TreeItem)worklist.pop();
			if ( item.isLeaf() ) {
				found = true;
				continue;
			}
			Navigable iter = item.childIterator();
			while ( iter.hasCurrent() ) {
				worklist.addLast( (TreeItem)iter.current() );
				iter.next();
			}
		}
		return item;
	}

	//----------------------------------------------------------------------------
	public static String dumpNode( TreeItem start )
	//----------------------------------------------------------------------------
	{
		StringCollector collector = new StringCollector();
		// KeyedNode's text begins with its own line breaks, so each node of a NodeMapping dump
		// starts on a new line.
		Traversal.visitBreadthFirst( collector, start );
		return collector.toString();
	}

	//----------------------------------------------------------------------------
	public static String dumpGraph( RootProvider graph )
	//----------------------------------------------------------------------------
	{
		return TreeUtils.dumpNode( graph.getRootNode() );
	}
}
