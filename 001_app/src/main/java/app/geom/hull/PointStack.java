/*
 * Last-in-first-out stack of SelectionController items kept as a linked chain. push links a new
 * node above the old top, pop unlinks the top, and size decides isEmpty. pop expects a non-empty
 * stack and does no check of its own.
 */
package app.geom.hull;

class PointStack {

	private int size = 0;
	private StackNode top = null;

	public PointStack() { }

	public void push(SelectionController pt) {
		StackNode newItem = top;
		top = new StackNode(pt);
		top.below = newItem;
		size++;
	}

	public SelectionController pop() {
		StackNode ret = top;
		top = ret.below;
		size--;
		return ret.item;
	}

	public boolean isEmpty() {
		if(size > 0) return false;
		return true;
	}
}
