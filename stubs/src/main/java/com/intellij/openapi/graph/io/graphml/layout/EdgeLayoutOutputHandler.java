// Stand-in for the host's graph API: EdgeLayoutOutputHandler (the members its callers use).
package com.intellij.openapi.graph.io.graphml.layout;

public interface EdgeLayoutOutputHandler {
  java.util.Collection getKeyDefinitionAttributes();
}
