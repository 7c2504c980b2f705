// Stand-in for the host's graph API: AbstractOutputHandler (the members its callers use).
package com.intellij.openapi.graph.io.graphml.output;

public interface AbstractOutputHandler {
}
