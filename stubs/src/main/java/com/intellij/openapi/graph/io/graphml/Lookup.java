// Stand-in for the host's graph API: Lookup (the members its callers use).
package com.intellij.openapi.graph.io.graphml;

public interface Lookup {
}
