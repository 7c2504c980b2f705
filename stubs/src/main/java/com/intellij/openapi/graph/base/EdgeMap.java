// Stand-in for the host's graph API: EdgeMap, values by edge.
package com.intellij.openapi.graph.base;

public interface EdgeMap extends DataProvider, DataAcceptor {
  Object get(Object edge);

  void set(Object edge, Object value);
}
