package graph.planar;
// h26b draft: members from their callers; bodies still to write.

public class Cut {
  private ListNode last;

  private Link first;

  private boolean empty;

  public boolean isEmpty() {
    return empty;
  }

  public Link getFirst() {
    return first;
  }

  public ListNode getLast() {
    return last;
  }
}
