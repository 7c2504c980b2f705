// Stand-in for the host's graph API: NameMapper (the members its callers use).
package com.intellij.openapi.graph.io.graphml;

public interface NameMapper {
}
