// Stand-in for the host's graph API: JPGIOHandler (the members its callers use).
package com.intellij.openapi.graph.io;

public interface JPGIOHandler {
}
