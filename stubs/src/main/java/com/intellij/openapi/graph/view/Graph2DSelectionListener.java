// Stand-in for the host's graph API: Graph2DSelectionListener, told when nodes or edges of a graph are selected.
package com.intellij.openapi.graph.view;

public interface Graph2DSelectionListener {
  void onGraph2DSelectionEvent(Graph2DSelectionEvent event);
}
