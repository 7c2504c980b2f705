// Stand-in for the host's graph API: GraphMLIOHandler (the members its callers use).
package com.intellij.openapi.graph.io;

public interface GraphMLIOHandler extends IOHandler {

}
