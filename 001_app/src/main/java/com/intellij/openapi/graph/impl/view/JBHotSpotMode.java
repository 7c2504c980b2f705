/*
 * Hot-spot interaction mode that, after the base handling of a left mouse release, looks up the
 * view's graph builder and schedules a graph update.
 */
package com.intellij.openapi.graph.impl.view;

import diagram.view.ViewContainer;
import app.view.HotSpotMode;

import com.intellij.openapi.graph.GraphDataKeys;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2DView;

public class JBHotSpotMode extends HotSpotMode {
  public JBHotSpotMode(ViewContainer vc) {
    super(vc);
  }

  public JBHotSpotMode() {
    super();
  }

  @Override
  public void mouseReleasedLeft(double x, double y) {
    super.mouseReleasedLeft(x, y);
    
    // Fetches the builder by the GRAPH_BUILDER key name, from the view wrapped as the public
    // Graph2DView type.
    GraphBuilder graphBuilder = (GraphBuilder)GraphDataKeys.getData(
      GraphBase.wrap(view, Graph2DView.class), GraphDataKeys.GRAPH_BUILDER.getName());
    // Runs the update query through the builder's action executor asynchronously, so the release
    // handler returns without waiting for it.
    graphBuilder.getActionExecutor().runGraphActionAsync(() -> graphBuilder.queryGraphUpdate().run());
  }

  /**
   * Dragging adds nothing beyond the base behavior.
   */
  @Override
  public void mouseDraggedLeft(double x, double y) {
    super.mouseDraggedLeft(x, y);
  }
}
