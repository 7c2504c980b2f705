// Stand-in for the host's graph API: ItemParser (the members its callers use).
package com.intellij.openapi.graph.io.gml;

public interface ItemParser {
}
