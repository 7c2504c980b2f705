// Stand-in for the host's graph API: AbstractEdgeLayoutSerializer (the members its callers use).
package com.intellij.openapi.graph.io.graphml.layout;

public interface AbstractEdgeLayoutSerializer {
}
