// Stand-in for the host's graph API: Graph2DView, the component that shows a graph.
package com.intellij.openapi.graph.view;

import javax.swing.JComponent;

public interface Graph2DView {
  JComponent getJComponent();

  Graph2D getGraph2D();
}
