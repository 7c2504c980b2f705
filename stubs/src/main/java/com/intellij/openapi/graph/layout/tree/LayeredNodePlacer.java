// Stand-in for the host's graph API: LayeredNodePlacer (the members its callers use).
package com.intellij.openapi.graph.layout.tree;

public interface LayeredNodePlacer {

}
