package graph.routing;

/**
 * A part of a routed segment: whether it is flagged, and the range and route info handed down to it.
 */
public class Segment {
  public boolean flagged;
  private Bounds bounds;
  private ItemsProvider routeInfo;

  public void propagateBounds(Bounds b) {
    // Replaces earlier bounds; null is stored as is.
    bounds = b;
  }

  public void propagateRouteInfo(ItemsProvider p) {
    routeInfo = p;
  }

  public Bounds getBounds() {
    // Null until bounds are propagated.
    return bounds;
  }

  public ItemsProvider getRouteInfo() {
    return routeInfo;
  }
}
