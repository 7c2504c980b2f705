// Stand-in for the graph library's absent core: a part of the planar embedder (a cut: a chain of list nodes, and the fringe edges moved into it)
package graph.planar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Cut {
  private ListNode first;
  private ListNode last;
  private final List<Object> items = new ArrayList<>();

  public boolean isEmpty() { return first == null && items.isEmpty(); }
  public ListNode getFirst() { return first; }
  public ListNode getLast() { return last; }

  /** Moves the other cut's nodes and items in front of this one's. */
  public void prepend(Cut other) {
    if (other.first != null) {
      if (first == null) { first = other.first; last = other.last; }
      else { other.last.setNext(first); first.setPrev(other.last); first = other.first; }
    }
    items.addAll(0, other.items);
    other.first = null; other.last = null; other.items.clear();
  }

  /** Moves the other cut's nodes and items behind this one's. */
  public void append(Cut other) {
    if (other.first != null) {
      if (first == null) { first = other.first; last = other.last; }
      else { last.setNext(other.first); other.first.setPrev(last); last = other.last; }
    }
    items.addAll(other.items);
    other.first = null; other.last = null; other.items.clear();
  }

  public void prepend(Collection fringe) { items.addAll(0, fringe); }

  public void appendAll(Collection fringe) { items.addAll(fringe); }
}
