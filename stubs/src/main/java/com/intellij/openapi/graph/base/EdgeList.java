// Stand-in for the host's graph API: EdgeList (the members its callers use).
package com.intellij.openapi.graph.base;

public interface EdgeList {
}
