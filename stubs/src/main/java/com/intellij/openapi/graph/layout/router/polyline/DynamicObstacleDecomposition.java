// Stand-in for the host's graph API: DynamicObstacleDecomposition (the members its callers use).
package com.intellij.openapi.graph.layout.router.polyline;

public interface DynamicObstacleDecomposition {
}
