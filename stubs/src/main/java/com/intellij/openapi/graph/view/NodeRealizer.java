// Stand-in for the host's graph API: NodeRealizer (the members its callers use).
package com.intellij.openapi.graph.view;

public interface NodeRealizer {
  boolean isSelected();
}
