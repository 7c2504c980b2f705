// Stand-in for the host's graph API: Edge, an edge of a graph.
package com.intellij.openapi.graph.base;

public interface Edge {
  Node source();

  Node target();
}
