package app.reflect;

/**
 * Base list cursor; starts at the owner's head, so it begins empty only when the list is empty.
 */
public class Cursor implements Navigable{

	protected Cursor(LayoutNodeList owner){
		this.owner = owner;
		resetToStart();
	}

	public boolean hasCurrent(){
		return current != null;
	}

	/**
	 * Throws NullPointerException if called when hasCurrent is false.
	 */
	public void stepForward(){
		current = current.next;
	}

	public void stepBack(){
		current = current.prev;
	}

	public void resetToStart(){
		current = owner.head;
	}

	public void resetToEnd(){
		current = owner.tail;
	}

	public int count(){
		return owner.size;
	}

	public Object getValue(){
		return current.value;
	}

	/** Unlinks the current cell from the list and moves on to the next one. */
	public void removeCurrent(){
		Link c = current;
		current = c.next;
		owner.unlink(c);
	}

	Link current;
	private final LayoutNodeList owner;
}
