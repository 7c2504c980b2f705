// Stand-in for the host's graph API: YPoint (the members its callers use).
package com.intellij.openapi.graph.geom;

public interface YPoint {
}
