package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

public class NodeRecord {
  private Object c0_2;

  private Object c0_1;

  private Object c0_0;

  public NodeRecord(Object a0, Object a1, Object a2) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
  }
}
