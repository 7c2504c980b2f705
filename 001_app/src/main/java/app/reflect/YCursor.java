/*
 * An edge cursor over a node's y chain that follows yNext and yPrev; its cyclic steps wrap to
 * yHead or yTail when they run off an end.
 */
package app.reflect;

class YCursor implements EdgeCursor{
	YCursor(LayoutNode node){
		owner = node;
		current = owner.yHead;
	}

	/**
	 * start is expected to lie in this node's y chain; a null start gives a cursor with no current
	 * edge.
	 */
	YCursor(LayoutNode node, LayoutEdge start){
		owner = node;
		current = start;
	}

	public boolean hasCurrent(){
		return current != null;
	}

	/**
	 * Requires hasCurrent(); if current is null, this throws NullPointerException.
	 */
	public void stepForward(){
		current = current.yNext;
	}

	public void stepBack(){
		current = current.yPrev;
	}

	public void cyclicNext(){
		stepForward();
		if (current == null)
			resetToStart();
	}

	public void cyclicPrev(){
		stepBack();
		if (current == null)
			resetToEnd();
	}

	public void resetToStart(){
		current = owner.yHead;
	}

	public void resetToEnd(){
		current = owner.yTail;
	}

	public int count(){
		return owner.yCount;
	}

	public Object getValue(){
		return current;
	}

	public LayoutEdge getLink(){
		return current;
	}

	LayoutEdge current;
	private final LayoutNode owner;
}
