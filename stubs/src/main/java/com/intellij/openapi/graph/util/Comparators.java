// Stand-in for the host's graph API: Comparators (the members its callers use).
package com.intellij.openapi.graph.util;

public interface Comparators {
  interface PartialOrder {
  }

}
