// Stand-in for the host's graph API: GraphLayoutService, gives layouters the IDE's default settings.
package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.layout.hierarchic.IncrementalHierarchicLayouter;

public class GraphLayoutService {
  private static final GraphLayoutService INSTANCE = new GraphLayoutService();

  public static GraphLayoutService getInstance() { return INSTANCE; }

  public void setupDefaultParamsFor(IncrementalHierarchicLayouter layouter) {
    layouter.setMinimalLayerDistance(40);
    layouter.setMinimalNodeDistance(20);
  }
}
