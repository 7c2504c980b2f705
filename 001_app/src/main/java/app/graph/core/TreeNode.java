/*
 * A node of the basic tree: a parent link, a list of children and a depth counted from the root.
 * Parent and child links are separate: addChild does not set the child's parent, and the
 * constructors do not add a node to its parent's list. Callers must therefore wire both sides
 * themselves.
 */
package app.graph.core;

import app.reflect.LayoutNodeList;
import app.reflect.Navigable;

//==============================================================================
public class TreeNode 
//==============================================================================
implements TreeItem {
	protected TreeNode parent;
	protected LayoutNodeList children;
	protected int depth;
	
	public static int flag = 0;

	public TreeNode() {
		this(null);
	};
	
	public TreeNode(TreeNode parent) {
		this(parent, null);
	};
	
	public TreeNode(TreeNode parent, LayoutNodeList children) {
		this.parent=parent;
		this.children=children;
		if (isRoot()) {
			depth=0;
			if (flag == 0) return;
		}
		// One more than the parent's depth, fixed here: a child of a root gets 1 and its child 2,
		// and setParent later does not change it.
		depth = parent.depth+1;
	}

	public TreeNode(TreeNode parent, LayoutNodeList children, int depth)
	{
		this.parent = parent;
		this.children = children;
		this.depth = depth;
	}
	
	public Navigable childIterator() 
	{
		if(isLeaf()) {
			// A leaf with a null list gets an empty one, so the returned cursor is never null.
			children = new LayoutNodeList();
		}
		return children.cursor();
	}
	
	public void setChildren( LayoutNodeList children )
	{
		this.children = children;
	}
	
	public int getDepth() 
	{
		return depth;
	}
	
	public void setDepth(int depth)
	{
		this.depth = depth;
	}
	
	public TreeItem getParent() 
	{
		return parent;
	}
	
	public void setParent(TreeNode parent) 
	{
		this.parent = parent;
	}
	
	public boolean isLeaf() 
	{
		if(children == null) return true;
		if(children.size() == 0) return true;
		return false;
	}
	
	public boolean isRoot() 
	{
		if(parent == null) return true;
		return false ;
	}
	
	public void addChild( TreeNode child )
	{
		if(children == null) children = new LayoutNodeList();
		// The list is created lazily on the first child.
		children.add( child );
	}
	
	public void detach() 
	{
		if ( !isRoot() )
			((TreeNode)this.getParent()).children.remove( this );
	}
}
