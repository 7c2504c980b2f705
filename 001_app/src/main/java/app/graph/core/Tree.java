/*
 * Holds a root TreeNode and is the starting point for attribute maps over it. newMap and
 * newAttributes only create a map, the first empty and the second filled with ValueNode slots.
 * newMapWith fills a map with factory values, and the other two set their slots to a class or
 * factory value. Maps cover only the nodes reachable from the root when filled.
 */
package app.graph.core;

//==============================================================================
public class Tree 
//==============================================================================
implements RootProvider 
{
	protected TreeNode root;

	public Tree() {};
	
	public Tree( TreeNode root ) 
	{
		this.root = root;
	}
	
	public TreeItem getRootNode() 
	{
		return root;
	}
	
	public void setRoot( TreeNode root )
	{
		this.root = root;
	}
	
	public void detachNode( TreeNode node ) 
	{
		node.detach();
	}
	
	public AttributeContext newMap() 
	{
		return new AttributeContext(this);
	}
	
	public AttributeContext newMapWith( Factory factory ) 
	{
		final AttributeContext context = new AttributeContext(this);
		context.attachFactory(factory);
		return context;
	}
	
	public AttributeStore newAttributes() 
	{
		return new AttributeStore( this );
	}

	public AttributeStore newClassAttributes( String className ) 
	{
		AttributeStore store = new AttributeStore(this);
		store.attachClassName(className);
		return store;
	}
	
	public AttributeStore newFactoryAttributes( Factory factory )
	{
		AttributeStore store = new AttributeStore(this);
		store.attachSource(factory);
		return store;
	}
	
	public void clearMap( AttributeContext context ) 
	{
		context.clear();
	}
}
