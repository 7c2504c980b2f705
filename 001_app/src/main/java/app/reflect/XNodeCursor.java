/*
 * An edge cursor over a LayoutNodeList whose values are cast to LayoutEdge; its cyclic steps wrap
 * at either end.
 */
package app.reflect;

class XNodeCursor extends Cursor implements EdgeCursor{

	XNodeCursor(LayoutNodeList list){
		super(list);
		owner = list;
	}

	public LayoutEdge getLink(){
		return (LayoutEdge)getValue();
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
