// Stand-in for the host's graph API: EdgeCursor (the members its callers use).
package com.intellij.openapi.graph.base;

public interface EdgeCursor {
  /** The cursor over no edges. */
  EdgeCursor EMPTY = new EdgeCursor() { };
}
