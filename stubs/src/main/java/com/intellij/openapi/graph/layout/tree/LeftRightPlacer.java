// Stand-in for the host's graph API: LeftRightPlacer (the members its callers use).
package com.intellij.openapi.graph.layout.tree;

public interface LeftRightPlacer {
  interface LeftRightDataProvider {
  }

}
