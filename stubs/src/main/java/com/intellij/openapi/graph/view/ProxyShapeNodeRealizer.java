// Stand-in for the host's graph API: ProxyShapeNodeRealizer (the members its callers use).
package com.intellij.openapi.graph.view;

public interface ProxyShapeNodeRealizer {
}
