// Stand-in for the host's graph API: MultiParentDescriptor (the members its callers use).
package com.intellij.openapi.graph.layout.tree;

public interface MultiParentDescriptor {
}
