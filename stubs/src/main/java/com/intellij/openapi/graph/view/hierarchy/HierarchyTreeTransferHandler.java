// Stand-in for the host's graph API: HierarchyTreeTransferHandler (the members its callers use).
package com.intellij.openapi.graph.view.hierarchy;

public interface HierarchyTreeTransferHandler {
}
