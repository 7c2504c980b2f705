// Stand-in for the graph library's absent core: a part of the planar embedder (a ring of links: first, last and the link after it)
package graph.planar;

public class Ring {
  private Link first;
  private Link last;
  private Link after;
  private boolean empty = true;
  private final Object sentinel = new Object();

  public boolean isEmpty() { return empty; }
  public Link getFirst() { return first; }
  public void setFirst(Link l) { first = l; empty = l == null; }
  public void setLast(Link l) { last = l; }
  public Link getAfter() { return after; }
  /** Closes the ring: it is then empty. */
  public void close() { first = null; last = null; empty = true; }
  public static Link firstOf(Ring r) { return r.first; }
  public static Object getSentinel(Ring r) { return r.sentinel; }
}
