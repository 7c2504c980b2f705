// Stand-in for the host's graph API: Graph2D, the graph behind a diagram view.
package com.intellij.openapi.graph.view;

public interface Graph2D {
}
