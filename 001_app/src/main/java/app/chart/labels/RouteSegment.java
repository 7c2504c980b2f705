package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

public class RouteSegment {
  private int layer;

  public int getLayer() {
    return layer;
  }
}
