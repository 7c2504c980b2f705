// Stand-in for the host's graph API: TreeReductionStage (the members its callers use).
package com.intellij.openapi.graph.layout.tree;

public interface TreeReductionStage {
  com.intellij.openapi.graph.layout.EdgeBundling getEdgeBundling();

}
