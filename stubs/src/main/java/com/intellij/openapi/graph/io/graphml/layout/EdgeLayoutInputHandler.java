// Stand-in for the host's graph API: EdgeLayoutInputHandler (the members its callers use).
package com.intellij.openapi.graph.io.graphml.layout;

public interface EdgeLayoutInputHandler {
  public void applyDefault(com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext _graphMLParseContext);
}
