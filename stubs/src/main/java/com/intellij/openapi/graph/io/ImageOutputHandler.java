// Stand-in for the host's graph API: ImageOutputHandler (the members its callers use).
package com.intellij.openapi.graph.io;

public interface ImageOutputHandler {
}
