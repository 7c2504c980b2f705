/*
 * A Tree of KeyedNodes that also maps each layout element to the tree node made for it, so code
 * can go from a graph element to its place in the hierarchy. createNodeIn builds a node and
 * records it in nodeMap when it has an element. setCurrent installs a root, creating an
 * element-less one when given null. Building a node does not add it to its parent's child list;
 * callers such as GraphCopier call addChild themselves.
 */
package app.graph.core;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//==============================================================================
public class NodeMapping 
//==============================================================================
extends Tree {
	protected Graph2 graph;
	protected Map nodeMap = new HashMap();
	
	public NodeMapping() 
	{
	}
	
	public NodeMapping( Graph2 graph ) 
	{
		this();
		setGraph( graph );
	}

	public void setup() {}
	
	public KeyedNode createNode( KeyedNode parent, LayoutNode element )
	{
		return createNodeIn( parent, null, element );
	}
	
	public KeyedNode createNodeIn( KeyedNode parent, LayoutNodeList children, LayoutNode element )
	{
		KeyedNode node = new KeyedNode( parent, children, element );
		// Element-less nodes, such as the root from setCurrent(null), are never entered, so
		// findNode cannot return them.
		if ( element != null )
			mapNode( element, node );
		return node;
	}
	
	public void clearCurrent() 
	{
		root = null;
	}
	
	public void finish() {}
	
	public void setGraph( Graph2 graph ) {
		this.graph = graph;
	}
	
	public void setCurrent( KeyedNode current )
	{
		if ( current == null ) {
			root = createNodeIn( null, null, null );
		} else {
			root = current;
		}
	}
	
	public void mapNode( LayoutNode element, KeyedNode node )
	{
		// A later node for the same element replaces the earlier one.
		nodeMap.put( element, node );
	}
	
	public KeyedNode findNode( LayoutNode element ) 
	{
		return (KeyedNode)nodeMap.get( element );
	}
	
	public LayoutNode elementOf( KeyedNode node ) 
	{
		return node.getElement();
	}
	
	public String toString()
	{
		return TreeUtils.dumpGraph( this );
	}
	
	public void pruneEmpty()
	{
		Iterator it = nodeMap.keySet().iterator();
		while ( it.hasNext() ) {
			LayoutNode key = (LayoutNode)it.next();
			// Drops mappings whose element reports no graph; removal goes through the iterator so
			// the map can change mid-loop, and the tree nodes themselves stay in place.
			if ( key.getGraph() == null ) {
				it.remove();
			}
		}
	}

	/** The tree node of the element, as {@link #findNode}. */
	public KeyedNode getTreeNode( LayoutNode element )
	{
		return findNode( element );
	}

	/** A new tree node of the element below the parent, as {@link #createNode}. */
	public KeyedNode createChild( KeyedNode parent, LayoutNode element )
	{
		return createNode( parent, element );
	}

	/** The mapped elements with their tree nodes, in the order of the elements' indices. */
	public java.util.NavigableSet<Map.Entry<LayoutNode, KeyedNode>> getNodeList()
	{
		// Sorted by index(); entries with equal index count as equal to the TreeSet, so only the
		// first one added is kept.
		java.util.TreeSet<Map.Entry<LayoutNode, KeyedNode>> entries =
				new java.util.TreeSet<>( java.util.Comparator.comparingInt( (Map.Entry<LayoutNode, KeyedNode> e) -> e.getKey().index() ) );
		for ( Iterator it = nodeMap.entrySet().iterator(); it.hasNext(); )
			entries.add( (Map.Entry<LayoutNode, KeyedNode>) it.next() );
		return entries;
	}
}
