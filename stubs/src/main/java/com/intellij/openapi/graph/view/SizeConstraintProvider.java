// Stand-in for the host's graph API: SizeConstraintProvider (the members its callers use).
package com.intellij.openapi.graph.view;

public interface SizeConstraintProvider {
  interface Default {
  }

}
