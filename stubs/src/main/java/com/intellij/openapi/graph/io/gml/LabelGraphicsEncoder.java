// Stand-in for the host's graph API: LabelGraphicsEncoder (the members its callers use).
package com.intellij.openapi.graph.io.gml;

public interface LabelGraphicsEncoder {
}
