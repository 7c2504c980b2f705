/*
 * A Visitor that gives each visited tree node a fresh value from a Factory and stores it in an
 * AttributeContext. When the value is a NodeView, it is also told its node and its owning context,
 * which it needs in order to reach the values of its parent and children.
 */
package app.graph.core;

//==============================================================================
public class InitVisitor 
//==============================================================================
implements Visitor {
	private Factory factory;
	private final AttributeContext context;
	
	//----------------------------------------------------------------------------
	public InitVisitor( AttributeContext context, Factory factory ) 
	//----------------------------------------------------------------------------
	{
		this.context = context;
		this.factory=factory;
	}
	
	//----------------------------------------------------------------------------
	public void visit( TreeItem item ) 
	//----------------------------------------------------------------------------
	{
		final TreeNode node = (TreeNode)item;
		Object value = factory.create();
		context.putValue( node, value );
		if ( value instanceof NodeView ) {
			((NodeView)value).setNode(node);
			((NodeView)value).setOwner(context);
		}
	}
}
