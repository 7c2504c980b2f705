// Stand-in for the host's graph API: NodeCellRenderer (the members its callers use).
package com.intellij.openapi.graph.view;

public interface NodeCellRenderer {
}
