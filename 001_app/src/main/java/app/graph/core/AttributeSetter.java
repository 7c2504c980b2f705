/*
 * A Visitor that overwrites the value inside each visited node's ValueNode in an AttributeStore.
 * Built with a class name, it stores the Class object loaded by that name. Built with a Factory,
 * it stores a fresh object from create() for every node.
 */
package app.graph.core;

//==============================================================================
public class AttributeSetter 
//==============================================================================
implements Visitor 
{
	private Factory source;
	private String className;
	private boolean byName;
	private final AttributeStore store;
	
	//----------------------------------------------------------------------------
	public AttributeSetter( AttributeStore store, String className ) 
	//----------------------------------------------------------------------------
	{
		this.store = store;
		this.className = className;
		byName = true;
	}
	
	//----------------------------------------------------------------------------
	public AttributeSetter( AttributeStore store, Factory source ) 
	//----------------------------------------------------------------------------
	{
		this.store = store;
		this.source = source;
		byName = false;
	}
	
	//----------------------------------------------------------------------------
	public void visit( TreeItem item ) 
	//----------------------------------------------------------------------------
	{
		// The store must already hold a ValueNode for this item, which AttributeStore's
		// constructor creates; the item is cast to TreeNode because the store is keyed by tree
		// nodes.
		final ValueNode attr = store.getAttribute( (TreeNode)item );
		try {
			if ( byName ) {
				// The class is looked up again for each visited node, so every node receives the
				// same Class object.
				attr.setValue( Class.forName( className ) );
			} else { 
				attr.setValue( source.create() );
			}
		}
		catch ( ClassNotFoundException e )
		{ 
			// unknown class: the value stays unchanged
		}
	}
}
