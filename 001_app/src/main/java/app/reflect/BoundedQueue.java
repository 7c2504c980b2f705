/*
 * Keeps a history of Undoable commands in a LayoutNodeList that starts with a sentinel link, with
 * a cursor on the latest applied command. add() drops everything after the cursor before
 * appending. peek() and poll() step back and return the entry stepped over, and next() steps
 * forward again. After add() and setCapacity(), evict() trims the oldest entries first and then
 * entries from the far end.
 */
package app.reflect;

/**
 * <p>A bounded list of commands with a cursor that peek() moves back and next() moves forward.</p>
 */

public class BoundedQueue {

  public BoundedQueue() {
    clear();
  }

  /**
   * capacity counts entries besides the sentinel. The sentinel is the link clear() creates, and
   * the cursor equals it when no entry lies behind the cursor.
   */
  private int                    capacity = Integer.MAX_VALUE;
  private  LayoutNodeList                 items = new LayoutNodeList();
  private Link                 cursor, sentinel;

  public void                   setCapacity(int capacity) {
    this.capacity = capacity;
    evict      (capacity);
  }

  public int                    getCapacity() {
    return capacity;
  }

  /**
   * Walks back from the last link and unlinks every entry after the cursor, so the new item
   * replaces anything next() could still reach. The item then goes right after the cursor and
   * becomes the cursor.
   */
  public void                   add       (Undoable  item) {
	Link link = items.lastLink();
    while(link != cursor) {
      items.unlink (link);
      link = link.getPrev();
    }
    items.insertAfter(item, cursor);
    cursor = cursor.getNext();
    evict (capacity);
  }

  public boolean                isNotEmpty() {
    return (cursor != sentinel);
  }

  /**
   * Unlinks from the end up to and including the first entry holding item, compared by identity.
   * If the cursor's link is unlinked on the way, clear() empties the history instead.
   */
  public void                   remove    (Undoable  item) {
	Link link = items.lastLink();
    while(link != sentinel) {
      items.unlink (link);
      if(link == cursor) {
        clear ();
        return;
      }
      if(link.getValue() == item) return;
      link = link.getPrev();
    }
  }

  public void                   clear     () {
    items.clear();
    // The old cursor value moves into the new sentinel, so current() still returns it after the
    // history is emptied.
    Object value = this.cursor != null ? this.cursor.getValue() : null;
    cursor = sentinel = ((this).items.addLink(value));
  }

  public Undoable                   peek      () {
    if(!isNotEmpty()) return null;
    
    Object value = cursor.getValue();
    cursor = cursor.getPrev();
    return (Undoable)value;
  }

  /** Steps back one entry and returns the one stepped over, as peek does. */
  public Undoable                   poll      () {
    return peek();
  }

  public boolean                hasNext   () {
    return cursor.getNext() != null;
  }

  public Object                   current   () {
    return cursor.getValue();
  }

  public Undoable                   next      () {
    if(! hasNext())  return null;
    
    cursor = cursor.getNext();
    return (Undoable) cursor.getValue();
  }

  public boolean                contains(Object  item) {
    return cursor.getValue () == item;
  }

  /**
   * Example with n = 2, links sentinel, a, b, c and the cursor on c. Size 4 exceeds n + 1 and a is
   * not the cursor, so a is unlinked, its value goes into the sentinel, and three links remain. An
   * n of zero or less empties everything.
   */
  private void                  evict     (int    n) {
  	if(n <= 0) {
     clear();
     return;
    }
    
	// drop links behind firstLink() until the cursor is reached, keeping each value in the sentinel
	while(this.items.size()-1 > n &&
          ((this.items.firstLink().getNext()) != (this.cursor))) {
      	Link dummy = items.firstLink().getNext();
      	Object value = items.unlink(dummy);
      	sentinel.setValue(value);
    }
	if(this.items.size()-1 > n &&
          ((this.items.firstLink().getNext()) == (this.cursor))) {
      	Link dummy = items.firstLink().getNext();
      	Object value = items.unlink(dummy);
      	sentinel.setValue(value);
		cursor = sentinel;
    }
    
	while (this.items.size()-1 > n) {
		Link link = this.items.lastLink();
		if (link == cursor) {
      			clear();
      			return;
		}
		items.unlink(link);
    }
  }
}
