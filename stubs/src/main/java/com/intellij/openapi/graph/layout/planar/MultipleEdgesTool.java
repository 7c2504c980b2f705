// Stand-in for the host's graph API: MultipleEdgesTool (the members its callers use).
package com.intellij.openapi.graph.layout.planar;

public interface MultipleEdgesTool {
}
