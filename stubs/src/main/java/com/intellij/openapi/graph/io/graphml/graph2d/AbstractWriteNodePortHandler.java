// Stand-in for the host's graph API: AbstractWriteNodePortHandler (the members its callers use).
package com.intellij.openapi.graph.io.graphml.graph2d;

public interface AbstractWriteNodePortHandler {
  java.util.Collection getKeyDefinitionAttributes();
}
