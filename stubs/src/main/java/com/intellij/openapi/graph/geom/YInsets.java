// Stand-in for the host's graph API: YInsets (the members its callers use).
package com.intellij.openapi.graph.geom;

public interface YInsets {
}
