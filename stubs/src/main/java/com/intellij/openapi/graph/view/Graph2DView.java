// Stand-in for the host's graph API: Graph2DView (the members its callers use).
package com.intellij.openapi.graph.view;

public interface Graph2DView {
}
