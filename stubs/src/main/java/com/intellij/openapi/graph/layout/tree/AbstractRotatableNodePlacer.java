// Stand-in for the host's graph API: AbstractRotatableNodePlacer (the members its callers use).
package com.intellij.openapi.graph.layout.tree;

public interface AbstractRotatableNodePlacer {
  interface Matrix {
  }
  interface RootAlignment {
  }

}
