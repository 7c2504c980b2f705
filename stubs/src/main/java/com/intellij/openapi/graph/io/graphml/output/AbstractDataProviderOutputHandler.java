// Stand-in for the host's graph API: AbstractDataProviderOutputHandler (the members its callers use).
package com.intellij.openapi.graph.io.graphml.output;

public interface AbstractDataProviderOutputHandler {
}
