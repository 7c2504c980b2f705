// Stand-in for the host's graph API: NodeLayout (the members its callers use).
package com.intellij.openapi.graph.layout;

public interface NodeLayout {
}
