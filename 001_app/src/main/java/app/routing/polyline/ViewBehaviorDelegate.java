/*
 * Bridges a view behavior to an edge router. The cell model always comes from the router, and so
 * does the view factory unless the router returns null. The behavior counts as enabled only while
 * the router reports that it is routing.
 */
package app.routing.polyline;

import app.layout.extras.LayoutDataProvider2;
import graph.animation.CellModel;
import graph.animation.Listener;
import diagram.view.AbstractViewBehavior;
import diagram.view.Canvas;
import diagram.view.Graph2;
import diagram.view.ViewFactory;

/**
 * A view behavior that delegates some methods to an {@link AbstractEdgeRouter}.
 */
class ViewBehaviorDelegate extends AbstractViewBehavior {

  private final AbstractEdgeRouter router;


  /**
   * Creates a new instance for the given router.
   */
  ViewBehaviorDelegate(AbstractEdgeRouter router) {
    this.router = router;
  }


  @Override
  protected CellModel createCellModel() {
    return router.getCellModel();
  }

  @Override
  protected ViewFactory createViewFactory() {
    ViewFactory factory = router.getViewFactory();
    return factory == null ? super.createViewFactory() : factory;
  }

  @Override
  protected Listener createListener(Canvas canvas, Graph2 graph, LayoutDataProvider2 dataProvider) {
    return super.createListener(canvas, graph, dataProvider);
  }

  @Override
  protected boolean isEnabled(Canvas canvas) {
    // The canvas argument is ignored, so every canvas gets the same answer, taken from the
    // router's state.
    return router.isRouting();
  }
}
