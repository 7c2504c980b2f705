package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class OrderedItem {
  private Object end;

  private Object start;

  public static int isStart(OrderedItem a0) {
    return 0;
  }

  public Object getStart() {
    return start;
  }

  public Object getEnd() {
    return end;
  }
}
