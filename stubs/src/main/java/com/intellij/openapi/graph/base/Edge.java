// Stand-in for the host's graph API: Edge (the members its callers use).
package com.intellij.openapi.graph.base;

public interface Edge {
}
