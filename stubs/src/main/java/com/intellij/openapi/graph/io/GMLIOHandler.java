// Stand-in for the host's graph API: GMLIOHandler (the members its callers use).
package com.intellij.openapi.graph.io;

public interface GMLIOHandler extends IOHandler {
}
