// Stand-in for the host's graph API: HierarchyTreeSelectionModel (the members its callers use).
package com.intellij.openapi.graph.view.hierarchy;

public interface HierarchyTreeSelectionModel {
}
