// Stand-in for the host's graph API: MoveLabelMode (the members its callers use).
package com.intellij.openapi.graph.view;

public interface MoveLabelMode {
  interface MoveLabelHelper {
  }

}
