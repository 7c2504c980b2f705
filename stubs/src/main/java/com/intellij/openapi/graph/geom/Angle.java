// Stand-in for the host's graph API: Angle (the members its callers use).
package com.intellij.openapi.graph.geom;

public interface Angle {
}
