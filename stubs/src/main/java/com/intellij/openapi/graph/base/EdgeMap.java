// Stand-in for the host's graph API: EdgeMap (the members its callers use).
package com.intellij.openapi.graph.base;

public interface EdgeMap {
}
