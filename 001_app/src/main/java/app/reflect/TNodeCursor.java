/*
 * A node cursor over a LayoutNodeList whose cyclic steps wrap to the other end when they run past
 * the list.
 */
package app.reflect;

class TNodeCursor extends Cursor implements NodeCursor{

	TNodeCursor(LayoutNodeList list){
		super(list);
		owner = list;
	}

	public LayoutNode current(){
		return (LayoutNode)getValue();
	}

	public void cyclicNext(){
		stepForward();
		if (!hasCurrent())
			resetToStart();
	}


	public void cyclicPrev(){
		stepBack();
		if (!hasCurrent())
			resetToEnd();
	}

	private final LayoutNodeList owner;
}
