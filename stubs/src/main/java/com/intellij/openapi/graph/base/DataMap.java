// Stand-in for the host's graph API: DataMap (the members its callers use).
package com.intellij.openapi.graph.base;

public interface DataMap {
}
