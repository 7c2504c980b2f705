// Stand-in for the host's graph API: LeafPlacer (the members its callers use).
package com.intellij.openapi.graph.layout.tree;

public interface LeafPlacer {

}
