// Stand-in for the host's graph API: Grouping (the members its callers use).
package com.intellij.openapi.graph.layout.grouping;

public interface Grouping {
}
