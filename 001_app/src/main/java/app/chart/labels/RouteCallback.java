package app.chart.labels;

import app.reflect.LayoutNode;

/**
 * Told when a route node it was registered for is removed.
 */
public interface RouteCallback {
  /**
   * The removed node is passed in, so one callback can serve several nodes.
   */
  void onRemove(LayoutNode node);
}
