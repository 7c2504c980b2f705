// Stand-in for the graph library's absent core: a sorted list of cells (the skip list behind SkipListImpl), kept as a plain linked list.
package C.m;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class n {
  private final Comparator<Object> comparator;
  private C3 first;
  private C3 last;
  private int size;

  @SuppressWarnings("unchecked")
  public n() {
    this((a, b) -> ((Comparable<Object>)a).compareTo(b));
  }

  public n(Comparator<Object> comparator) {
    this.comparator = comparator;
  }

  /** Inserts the value at its sorted place, after equal ones. */
  public C3 insertCell(Object info) {
    C3 c = first;
    while (c != null && comparator.compare(c.getInfo(), info) <= 0) c = c.succ();
    return c == null ? link(last, null, info) : link(c.pred(), c, info);
  }

  public C3 insertAfter(C3 cell, Object info) { return link(cell, cell.succ(), info); }

  public C3 insertBefore(C3 cell, Object info) { return link(cell.pred(), cell, info); }

  private C3 link(C3 pred, C3 succ, Object info) {
    C3 c = new C3(info);
    c.pred = pred;
    c.succ = succ;
    if (pred == null) first = c; else pred.succ = c;
    if (succ == null) last = c; else succ.pred = c;
    size++;
    return c;
  }

  public void removeCell(C3 cell) {
    if (cell.pred == null) first = cell.succ; else cell.pred.succ = cell.succ;
    if (cell.succ == null) last = cell.pred; else cell.succ.pred = cell.pred;
    size--;
  }

  /** Removes the cells strictly between pred and succ (from the start or to the end where one is null). */
  public void clear(C3 pred, C3 succ) {
    C3 c = pred == null ? first : pred.succ;
    while (c != null && c != succ) {
      C3 next = c.succ;
      removeCell(c);
      c = next;
    }
  }

  public void clear() { clear(null, null); }

  public int size() { return size; }

  public C3 succCell(C3 cell) { return cell.succ(); }

  public C3 predCell(C3 cell) { return cell.pred(); }

  public C3 firstCell() { return first; }

  public C3 lastCell() { return last; }

  public Iterator iterator() {
    List<Object> values = new ArrayList<>();
    for (C3 c = first; c != null; c = c.succ()) values.add(c.getInfo());
    return values.iterator();
  }

  public C3 findCell(Object key) {
    for (C3 c = first; c != null; c = c.succ()) if (comparator.compare(c.getInfo(), key) == 0) return c;
    return null;
  }

  /** The last cell whose value is smaller than the key. */
  public C3 findPredecessor(Object key) {
    C3 result = null;
    for (C3 c = first; c != null && comparator.compare(c.getInfo(), key) < 0; c = c.succ()) result = c;
    return result;
  }

  /** The first cell whose value is larger than the key. */
  public C3 findSuccessor(Object key) {
    for (C3 c = first; c != null; c = c.succ()) if (comparator.compare(c.getInfo(), key) > 0) return c;
    return null;
  }

  @Override
  public String toString() {
    StringBuilder b = new StringBuilder("[");
    for (C3 c = first; c != null; c = c.succ()) b.append(c == first ? "" : ", ").append(c.getInfo());
    return b.append(']').toString();
  }
}
