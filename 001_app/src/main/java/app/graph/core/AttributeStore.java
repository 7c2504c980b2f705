/*
 * An AttributeContext whose values are ValueNode wrappers, giving each tree node a mutable slot.
 * It is its own Factory: the constructor walks the tree depth-first with an InitVisitor that calls
 * create() for each node. Because ValueNode is a NodeView, that visitor also links each wrapper to
 * its node and to this store. attachClassName and attachSource then walk the tree again with an
 * AttributeSetter to fill the slots, and readValue and writeValue read or change a single slot.
 */
package app.graph.core;

//==============================================================================
public class AttributeStore 
//==============================================================================
extends AttributeContext
implements Factory
{
	
	//----------------------------------------------------------------------------
	public AttributeStore( Tree graph )
	//----------------------------------------------------------------------------
	{
		super( graph );
		initialize();
	}

	//----------------------------------------------------------------------------
	protected void initialize()
	//----------------------------------------------------------------------------
	{
		// Passes this store as both the context and the factory; it runs inside the constructor,
		// so an override of create or initialize in a subclass sees that subclass's fields still
		// unset.
		Traversal.visitDepthFirst( new InitVisitor( this, this ), graph );
	}

	//----------------------------------------------------------------------------
	public void attachClassName( String className )
	//----------------------------------------------------------------------------
	{
		AttributeSetter setter = new AttributeSetter( this, className);
		Traversal.visitDepthFirst( setter, graph );
	}

	//----------------------------------------------------------------------------
	public void attachSource( Factory source )
	//----------------------------------------------------------------------------
	{
		AttributeSetter setter = new AttributeSetter( this, source);
		Traversal.visitDepthFirst( setter, graph );
	}

	//----------------------------------------------------------------------------
	public void putAttribute( TreeNode node, ValueNode attr )
	//----------------------------------------------------------------------------
	{
		putValue(node, attr );
	}

	//----------------------------------------------------------------------------
	public ValueNode getAttribute( TreeNode node )
	//----------------------------------------------------------------------------
	{
		return (ValueNode)getValue(node);
	}

	//----------------------------------------------------------------------------
	public Object readValue( TreeNode node )
	//----------------------------------------------------------------------------
	{
		// The node must have a slot: a node added to the tree after construction has none, the
		// cast yields null and the call throws NullPointerException; a fresh slot reads as null.
		return ((ValueNode)getValue( node )).getValue();
	}

	//----------------------------------------------------------------------------
	public void writeValue( TreeNode node, Object value )
	//----------------------------------------------------------------------------
	{
		((ValueNode)getValue( node )).setValue( value );
	}

	//----------------------------------------------------------------------------
	public Object create()
	//----------------------------------------------------------------------------
	{
		// Each call makes a new empty ValueNode, so no two tree nodes share a slot.
		return new ValueNode();
	}

	//----------------------------------------------------------------------------
	public String toString()
	//----------------------------------------------------------------------------
	{
		// Dumps breadth-first from the root's ValueNode, concatenating each slot's text, which is
		// its wrapped value's toString.
		return TreeUtils.dumpGraph( this );
	}
}
