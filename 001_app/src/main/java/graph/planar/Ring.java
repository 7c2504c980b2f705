package graph.planar;
// h26b draft: members from their callers; bodies still to write.

public class Ring {
  private Link after;

  private Link last;

  private Link first;

  private boolean empty;

  public boolean isEmpty() {
    return empty;
  }

  public Link getFirst() {
    return first;
  }

  public void setLast(Link a0) {
    this.last = a0;
  }

  public Link getAfter() {
    return after;
  }

  public void setFirst(Link a0) {
    this.first = a0;
  }

  public void close() {
  }

  public static Link firstOf(Ring a0) {
    return null;
  }

  public static Object getSentinel(Ring a0) {
    return null;
  }
}
