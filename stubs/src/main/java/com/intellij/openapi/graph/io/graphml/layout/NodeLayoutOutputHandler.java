// Stand-in for the host's graph API: NodeLayoutOutputHandler (the members its callers use).
package com.intellij.openapi.graph.io.graphml.layout;

public interface NodeLayoutOutputHandler {
  java.util.Collection getKeyDefinitionAttributes();
}
