// Stand-in for the host's graph API: NodeCursor (the members its callers use).
package com.intellij.openapi.graph.base;

public interface NodeCursor {
}
