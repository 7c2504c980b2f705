// Stand-in for the host's graph API: NodeLayoutInputHandler (the members its callers use).
package com.intellij.openapi.graph.io.graphml.layout;

public interface NodeLayoutInputHandler {
  public void applyDefault(com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext _graphMLParseContext);
}
