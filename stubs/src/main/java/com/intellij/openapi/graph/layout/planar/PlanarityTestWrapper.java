// Stand-in for the host's graph API: PlanarityTestWrapper (the members its callers use).
package com.intellij.openapi.graph.layout.planar;

public interface PlanarityTestWrapper {
}
