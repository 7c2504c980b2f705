// Stand-in for the host's graph API: Layouter, something that lays out a graph.
package com.intellij.openapi.graph.layout;

public interface Layouter {
  boolean canLayout(LayoutGraph graph);

  void doLayout(LayoutGraph graph);
}
