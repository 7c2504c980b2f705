// Stand-in for the host's graph API: AbstractDrawer (the members its callers use).
package com.intellij.openapi.graph.layout.hierarchic;

public interface AbstractDrawer {
}
