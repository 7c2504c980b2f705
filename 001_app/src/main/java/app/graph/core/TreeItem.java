/*
 * What traversals need from a tree element: parent, a child cursor, depth, and root and leaf
 * tests.
 */
package app.graph.core;

import app.reflect.Navigable;

//==============================================================================
public interface TreeItem 
//==============================================================================
{
	public TreeItem getParent();
	public Navigable childIterator();
	public boolean isRoot();
	public boolean isLeaf();
	public int getDepth();
}
