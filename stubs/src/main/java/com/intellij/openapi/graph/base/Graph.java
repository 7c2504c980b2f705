// Stand-in for the host's graph API: Graph, nodes and edges with data providers under keys.
package com.intellij.openapi.graph.base;

public interface Graph {
  void addDataProvider(Object key, DataProvider provider);

  DataProvider getDataProvider(Object key);

  NodeMap createNodeMap();

  EdgeMap createEdgeMap();
}
