// Stand-in for the host's graph API: WritePrecedence (the members its callers use).
package com.intellij.openapi.graph.io.graphml.output;

public interface WritePrecedence {
}
