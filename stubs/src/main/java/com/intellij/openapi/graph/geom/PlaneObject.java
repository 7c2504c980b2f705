// Stand-in for the host's graph API: PlaneObject (the members its callers use).
package com.intellij.openapi.graph.geom;

public interface PlaneObject {
}
