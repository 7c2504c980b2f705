package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class RouteCallback {
  public void onRemove(LayoutNode a0) {
  }
}
