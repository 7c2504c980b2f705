// Stand-in for the host's graph API: TreeDrawer (the members its callers use).
package com.intellij.openapi.graph.layout.hierarchic;

public interface TreeDrawer {
  interface HierarchicTreePlacer {
  }


}
