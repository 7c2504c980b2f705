// Stand-in for the host's graph API: Base64 (the members its callers use).
package com.intellij.openapi.graph.io.graphml;

public interface Base64 {
}
