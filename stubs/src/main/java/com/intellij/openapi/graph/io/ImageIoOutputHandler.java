// Stand-in for the host's graph API: ImageIoOutputHandler (the members its callers use).
package com.intellij.openapi.graph.io;

public interface ImageIoOutputHandler {
}
