// Stand-in for the host's graph API: NodeMap, values by node.
package com.intellij.openapi.graph.base;

public interface NodeMap extends DataProvider, DataAcceptor {
  Object get(Object node);

  void set(Object node, Object value);
}
