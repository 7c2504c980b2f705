// Stand-in for the host's graph API: GraphMLWriteContext (the members its callers use).
package com.intellij.openapi.graph.io.graphml.output;

public interface GraphMLWriteContext {
}
