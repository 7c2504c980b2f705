/*
 * Keeps one value per node of a Tree in a hash map, as a side table of attributes over the tree's
 * structure. attachFactory fills the table with a depth-first walk that asks a Factory for one
 * value per node. getRootNode then returns the value stored for the tree's root rather than the
 * root node itself. A context whose values are NodeViews can therefore act as a RootProvider, so
 * traversals walk the values instead of the nodes.
 */
package app.graph.core;

import java.util.HashMap;
import java.util.Map;

//==============================================================================
public class AttributeContext 
//==============================================================================
implements RootProvider 
{
	protected Tree graph;
	/**
	 * Raw map keyed by the TreeNode objects themselves; TreeNode keeps Object's equals, so lookups
	 * match by identity, and readers cast what they get back.
	 */
	private Map values;
	
	//----------------------------------------------------------------------------
	public AttributeContext( Tree g ) 
	//----------------------------------------------------------------------------
	{
		graph = g;
		values = new HashMap();
	}
	
	//----------------------------------------------------------------------------
	public void clear() 
	//----------------------------------------------------------------------------
	{
		values.clear();
	}
	
	//----------------------------------------------------------------------------
	public Tree getGraph() 
	//----------------------------------------------------------------------------
	{
		return graph;
	}
	
	//----------------------------------------------------------------------------
	public TreeItem getRootNode() 
	//----------------------------------------------------------------------------
	{
		// The root's value must be a TreeItem or the cast fails; before any value is stored for
		// the root this returns null.
		return (TreeItem)getValue( (TreeNode)graph.getRootNode() );
	}
	
	//----------------------------------------------------------------------------
	public void attachFactory( Factory factory ) 
	//----------------------------------------------------------------------------
	{
		// Walks from the tree root and stores a new factory value for each node reached, replacing
		// any earlier entry for that node.
		Traversal.visitDepthFirst( new InitVisitor( this, factory ), graph );
	}
	
	//----------------------------------------------------------------------------
	public void putValue( TreeNode node, Object value ) 
	//----------------------------------------------------------------------------
	{
		values.put( node, value );
	}
	
	//----------------------------------------------------------------------------
	public Object getValue( TreeNode node ) 
	//----------------------------------------------------------------------------
	{
		return values.get(node);
	}
}
