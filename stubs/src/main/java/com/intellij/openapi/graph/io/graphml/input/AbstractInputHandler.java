// Stand-in for the host's graph API: AbstractInputHandler (the members its callers use).
package com.intellij.openapi.graph.io.graphml.input;

public interface AbstractInputHandler {
}
