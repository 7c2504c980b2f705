// Stand-in for the host's graph API: CellEntrance (the members its callers use).
package com.intellij.openapi.graph.layout.router.polyline;

public interface CellEntrance {
}
