package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class SelectionListener {
  private int c0_1;

  private GroupingData c0_0;

  public SelectionListener(GroupingData a0, int a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
