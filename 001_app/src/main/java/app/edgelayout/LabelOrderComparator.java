package app.edgelayout;
// h26b draft: members from their callers; bodies still to write.

public class LabelOrderComparator {
  private Object c0_0;

  public LabelOrderComparator(Object a0) {
    this.c0_0 = a0;
  }
}
