// Stand-in for the host's graph API: NodeMap (the members its callers use).
package com.intellij.openapi.graph.base;

public interface NodeMap {
}
