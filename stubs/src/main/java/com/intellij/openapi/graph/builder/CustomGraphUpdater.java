// Stand-in for the host's graph library: CustomGraphUpdater, run by a graph builder after each update of its graph.
package com.intellij.openapi.graph.builder;

import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;

import java.util.Collection;

public interface CustomGraphUpdater {
  void update(Graph2D graph, Graph2DView view, Collection<?> nodesForSizeUpdate);
}
