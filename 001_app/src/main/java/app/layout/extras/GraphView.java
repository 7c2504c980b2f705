package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class GraphView {
  private Object c0_1;

  private LabelResult c0_0;

  public Object count;

  public GraphView(LabelResult a0, Object a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public static GroupingData getData(GraphView a0) {
    return null;
  }
}
