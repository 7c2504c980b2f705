// Stand-in for the host's graph API: BHeapDoubleNodePQ (the members its callers use).
package com.intellij.openapi.graph.util.pq;

public interface BHeapDoubleNodePQ {
}
