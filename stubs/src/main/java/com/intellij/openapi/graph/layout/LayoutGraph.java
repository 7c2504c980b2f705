// Stand-in for the host's graph API: LayoutGraph (the members its callers use).
package com.intellij.openapi.graph.layout;

public interface LayoutGraph extends com.intellij.openapi.graph.base.Graph {
}
