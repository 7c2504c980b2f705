// Stand-in for the host's graph API: Graph (the members its callers use).
package com.intellij.openapi.graph.base;

public interface Graph {
}
