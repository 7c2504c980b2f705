// Stand-in for the host's graph API: SkipList (the members its callers use).
package com.intellij.openapi.graph.util;

public interface SkipList {
  interface Cell {
  }

}
