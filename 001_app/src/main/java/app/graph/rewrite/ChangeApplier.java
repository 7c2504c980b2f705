/*
 * A Visitor that, for each non-leaf ChangeNode, applies the node's change to the RowItem's graph,
 * computes an AngleOrder of the changed graph and hands a view of the result to the RowItem's
 * sink.
 */
package app.graph.rewrite;

import app.graph.core.TreeItem;
import app.graph.core.Visitor;
import app.ordering.AngleOrder;
import app.reflect.XNodeList;

//==============================================================================
class ChangeApplier 
//==============================================================================
implements Visitor
{
	ChangeNode tree;
	XNodeList result;
	private final RowItem rowItem;
	
	//----------------------------------------------------------------------------
	ChangeApplier( RowItem rowItem )
	//----------------------------------------------------------------------------
	{
		this.rowItem = rowItem;
	}
	
	//----------------------------------------------------------------------------
	public void visit( TreeItem item ) {
		tree = (ChangeNode)item;
		if ( tree.isLeaf() ) return;
		tree.apply( RowItem.getGraph(rowItem) );
		
		result = AngleOrder.compute( RowItem.getGraph(rowItem) );
		RowItem.getSink( rowItem ).accept( result.toView() );
		// Reverting right away means every node's change is tried against the same unchanged
		// graph.
		tree.revert( RowItem.getGraph(rowItem) );
	}
}
