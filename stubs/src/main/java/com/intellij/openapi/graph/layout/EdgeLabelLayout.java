// Stand-in for the host's graph API: EdgeLabelLayout (the members its callers use).
package com.intellij.openapi.graph.layout;

public interface EdgeLabelLayout {
}
