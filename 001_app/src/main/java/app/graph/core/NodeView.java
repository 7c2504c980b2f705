/*
 * An abstract TreeItem standing for the value attached to a TreeNode, so traversals can walk an
 * AttributeContext's values as if they were the tree. It keeps its node and owning context, both
 * set by InitVisitor. Depth, leaf and root tests go straight to the node. Parent and children are
 * mapped back through the owner, so they return the neighbouring views rather than raw nodes.
 * Every method here needs the node set first.
 */
package app.graph.core;

import app.reflect.Navigable;

//==============================================================================
public abstract class NodeView 
//==============================================================================
implements TreeItem 
{
	protected TreeNode node;
	protected AttributeContext owner;
	
	//----------------------------------------------------------------------------
	public TreeNode getNode() 
	//----------------------------------------------------------------------------
	{
		return node;
	}
	//----------------------------------------------------------------------------
	public void setNode( TreeNode node ) 
	//----------------------------------------------------------------------------
	{
		this.node = node;
	}
	//----------------------------------------------------------------------------
	public AttributeContext getOwner() 
	//----------------------------------------------------------------------------
	{
		return owner;
	}
	//----------------------------------------------------------------------------
	public void setOwner( AttributeContext owner )
	//----------------------------------------------------------------------------
	{
		this.owner = owner;
	}
	//----------------------------------------------------------------------------
	public Navigable childIterator()
	//----------------------------------------------------------------------------
	{
		final Navigable ni = node.childIterator();
		// The node's child cursor is wrapped in a ViewIterator, whose current() swaps each child
		// node for its value in the owner.
		return new ViewIterator( this, ni );
	}
	//----------------------------------------------------------------------------
	public int getDepth()
	//----------------------------------------------------------------------------
	{
		return node.getDepth();
	}
	//----------------------------------------------------------------------------
	public TreeItem getParent()
	//----------------------------------------------------------------------------
	{
		TreeNode	parentNode =(TreeNode) node.getParent();
		// At the root the parent is null, and the owner's HashMap lookup with a null key yields
		// null unless something was stored under null.
		return (TreeItem)owner.getValue( parentNode );
	}
	//----------------------------------------------------------------------------
	public boolean isLeaf() 
	//----------------------------------------------------------------------------
	{
		return node.isLeaf();
	}
	//----------------------------------------------------------------------------
	public boolean isRoot()
	//----------------------------------------------------------------------------
	{
		return node.isRoot();
	}
}
