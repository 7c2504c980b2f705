package app.reflect;

/**
 * Advance and retreat wrap to the opposite end instead of running off the list.
 */
class TNodeCursor extends Cursor implements NodeCursor{

	TNodeCursor(TNodeList list){
		super(list);
		owner = list;
	}

	public LayoutNode current(){
		return (LayoutNode)getValue();
	}

	public void advance(){
		stepForward();
		if (!hasCurrent())
			resetToStart();
	}


	public void retreat(){
		stepBack();
		if (!hasCurrent())
			resetToEnd();
	}

	private final TNodeList owner;
}
