// Stand-in for the host's graph API: Graph2DSelectionEvent, a change of a graph's selection.
package com.intellij.openapi.graph.view;

public interface Graph2DSelectionEvent {
}
