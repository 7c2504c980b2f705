// Stand-in for the host's graph API: NodeParser (the members its callers use).
package com.intellij.openapi.graph.io.gml;

public interface NodeParser {

}
