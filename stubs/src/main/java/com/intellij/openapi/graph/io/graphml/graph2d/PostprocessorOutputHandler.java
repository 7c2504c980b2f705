// Stand-in for the host's graph API: PostprocessorOutputHandler (the members its callers use).
package com.intellij.openapi.graph.io.graphml.graph2d;

public interface PostprocessorOutputHandler {
  com.intellij.openapi.graph.io.graphml.output.WritePrecedence getPrecedence();
  java.util.Collection getKeyDefinitionAttributes();
  void writeKeyDefinitionContent(com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext _graphMLWriteContext);
}
