// Stand-in for the host's graph API: LayeredNodePlacer (the members its callers use).
package com.intellij.openapi.graph.layout.tree;

public interface LayeredNodePlacer {
  public Processor createProcessor(com.intellij.openapi.graph.layout.tree.GenericTreeLayouter genericTreeLayouter, com.intellij.openapi.graph.layout.LayoutGraph layoutGraph, com.intellij.openapi.graph.base.Node node);

}
