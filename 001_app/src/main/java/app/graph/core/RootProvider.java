/*
 * Anything with a root item, giving traversals a single starting point.
 */
package app.graph.core;

//==============================================================================
public interface RootProvider 
//==============================================================================
{
	public TreeItem getRootNode();
}
