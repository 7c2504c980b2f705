// Stand-in for the host's graph API: Node, a node of a graph.
package com.intellij.openapi.graph.base;

public interface Node {
}
