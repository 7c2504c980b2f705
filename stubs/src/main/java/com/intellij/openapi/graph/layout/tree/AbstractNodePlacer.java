// Stand-in for the host's graph API: AbstractNodePlacer (the members its callers use).
package com.intellij.openapi.graph.layout.tree;

public interface AbstractNodePlacer {
}
