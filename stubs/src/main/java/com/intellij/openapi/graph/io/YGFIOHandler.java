// Stand-in for the host's graph API: YGFIOHandler (the members its callers use).
package com.intellij.openapi.graph.io;

public interface YGFIOHandler {
  interface DataHandler {
  }


}
