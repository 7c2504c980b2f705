// Stand-in for the host's graph API: DoubleObjectPQ (the members its callers use).
package com.intellij.openapi.graph.util.pq;

public interface DoubleObjectPQ {
}
