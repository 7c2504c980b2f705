package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

public class LayoutContext2 {
  private CostContext c0_0;

  public Object indexers;

  public boolean needsRefresh;

  public LayoutContext2(CostContext a0) {
    this.c0_0 = a0;
  }

  public void applyLayer(int a0) {
  }

  public Object refresh() {
    return null;
  }
}
