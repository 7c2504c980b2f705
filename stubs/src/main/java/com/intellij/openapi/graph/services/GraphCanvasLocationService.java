// Stand-in for the host's graph library: GraphCanvasLocationService, places popups on the drawn graph.
package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.ui.popup.JBPopup;

public class GraphCanvasLocationService {
  private static final GraphCanvasLocationService INSTANCE = new GraphCanvasLocationService();

  public static GraphCanvasLocationService getInstance() { return INSTANCE; }

  /** Shows the popup under the node; the stand-in draws no graph, so it has nowhere to show it. */
  public void showPopupBeneathNode(JBPopup popup, GraphBuilder<?, ?> builder, Node node) { }
}
