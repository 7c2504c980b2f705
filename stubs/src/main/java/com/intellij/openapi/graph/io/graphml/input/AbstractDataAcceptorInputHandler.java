// Stand-in for the host's graph API: AbstractDataAcceptorInputHandler (the members its callers use).
package com.intellij.openapi.graph.io.graphml.input;

public interface AbstractDataAcceptorInputHandler {
}
