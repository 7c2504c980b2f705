// Stand-in for the host's graph API: TGFIOHandler (the members its callers use).
package com.intellij.openapi.graph.io;

public interface TGFIOHandler extends IOHandler {
}
