/*
 * Builds a NodeMapping tree that mirrors the child hierarchy a LayoutTransaction reports for a
 * layout graph, with one KeyedNode per reached layout node. Two stacks run side by side, one
 * holding a layout node and the other its tree counterpart. Each pair popped copies that layout
 * node's children under the tree parent. Only children that have children of their own are pushed
 * for later expansion.
 */
package app.graph.core;

import app.layout.extras.LayoutGraph2;
import layout.grouping.LayoutTransaction;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.NodeCursor;

//==============================================================================
public class GraphCopier 
//==============================================================================
{
	//----------------------------------------------------------------------------
	public static NodeMapping copyGraph( LayoutGraph2 graph )
	//----------------------------------------------------------------------------
	{
		
		LayoutTransaction trans= new LayoutTransaction( graph );
		NodeMapping mapping = new NodeMapping( graph );
		LayoutNodeList nodeList = new LayoutNodeList();
		LayoutNodeList treeList = new LayoutNodeList();
		// Null makes the mapping create a fresh element-less root; it is paired with the
		// transaction root, which is itself never entered into the map.
		mapping.setCurrent( null );
		treeList.push( mapping.getRootNode() );
		nodeList.push( trans.getRoot() );
		
		// iterieren ueber alle zu kopierende knoten
		while ( !nodeList.isEmpty() ) {
			LayoutNode node = (LayoutNode)nodeList.pop();
			final KeyedNode treeParent = (KeyedNode)treeList.pop();
			final NodeCursor lnkIter = trans.getChildren(node).nodes();
			while ( lnkIter.hasCurrent() ) {
				LayoutNode child = lnkIter.currentNode();
				KeyedNode treeChild = mapping.createNodeIn( treeParent, null, child );
				treeParent.addChild( treeChild );
				// Children without children are copied but not pushed, so both stacks always grow
				// and shrink together and pop in matching pairs.
				if ( trans.hasChildren(child) ) {
					treeList.push( treeChild );
					nodeList.push( child );
				}
				lnkIter.next();
			}
		}
		trans.dispose();
		return mapping;
	}

	/** The group hierarchy of the graph as a node mapping, as {@link #copyGraph}. */
	public static NodeMapping buildRouteTable( LayoutGraph2 graph )
	{
		return copyGraph( graph );
	}
}
