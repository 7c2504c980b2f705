package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

public class SliceLabelRenderer {
  private Object c0_0;

  public SliceLabelRenderer(Object a0) {
    this.c0_0 = a0;
  }
}
