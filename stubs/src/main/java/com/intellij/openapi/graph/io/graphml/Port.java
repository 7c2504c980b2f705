// Stand-in for the host's graph API: Port (the members its callers use).
package com.intellij.openapi.graph.io.graphml;

public interface Port {
}
