// Stand-in for the host's graph API: DataProviders (the members its callers use).
package com.intellij.openapi.graph.util;

public interface DataProviders {
  interface DataProviderOverlayManager {
  }

}
