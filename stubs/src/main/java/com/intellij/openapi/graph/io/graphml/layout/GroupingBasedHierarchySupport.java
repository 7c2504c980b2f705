// Stand-in for the host's graph API: GroupingBasedHierarchySupport (the members its callers use).
package com.intellij.openapi.graph.io.graphml.layout;

public interface GroupingBasedHierarchySupport {
}
