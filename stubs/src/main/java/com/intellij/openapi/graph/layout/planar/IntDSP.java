// Stand-in for the host's graph API: IntDSP (the members its callers use).
package com.intellij.openapi.graph.layout.planar;

public interface IntDSP {
}
