package app.chart.labels;

/**
 * A route segment in a layer.
 */
public class RouteSegment {
  private final int layer;

  public RouteSegment(int layer) {
    this.layer = layer;
  }

  public int getLayer() { return layer; }
}
