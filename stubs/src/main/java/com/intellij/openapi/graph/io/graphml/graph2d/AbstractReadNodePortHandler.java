// Stand-in for the host's graph API: AbstractReadNodePortHandler (the members its callers use).
package com.intellij.openapi.graph.io.graphml.graph2d;

public interface AbstractReadNodePortHandler {
  public void applyDefault(com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext _graphMLParseContext) throws Throwable;
}
