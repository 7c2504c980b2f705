/*
 * Decides hit tests by asking the TreeController whether the point lies on the given diagram, and
 * inherits all click handling from TreeActionHandler.
 */
package app.graph.grouping;

import diagram.view.Canvas;
import diagram.view.Diagram;

class DelegatingActionHandler extends TreeActionHandler {
  private final TreeController controller;

  DelegatingActionHandler(TreeController controller, Diagram hitSource, Canvas canvas) {
    super(hitSource, canvas);
    this.controller = controller;
  }

  protected boolean hitTest(Diagram context, double x, double y) {
    return controller.isHit(context, x, y);
  }
}
