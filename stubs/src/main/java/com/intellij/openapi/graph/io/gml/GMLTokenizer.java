// Stand-in for the host's graph API: GMLTokenizer (the members its callers use).
package com.intellij.openapi.graph.io.gml;

public interface GMLTokenizer {
  interface Callback {
  }

}
