// Stand-in for the host's graph API: YVersion (the members its callers use).
package com.intellij.openapi.graph.util;

public interface YVersion {
}
