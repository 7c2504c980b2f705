// Stand-in for the host's graph API: NodeCursor (the members its callers use).
package com.intellij.openapi.graph.base;

public interface NodeCursor {
  /** The cursor over no nodes. */
  NodeCursor EMPTY = new NodeCursor() { };
}
