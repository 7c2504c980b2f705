// Stand-in for the host's graph API: LinkInfo (the members its callers use).
package com.intellij.openapi.graph.io;

public interface LinkInfo {
}
