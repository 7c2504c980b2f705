// Stand-in for the host's graph API: SuffixFileFilter (the members its callers use).
package com.intellij.openapi.graph.io;

public interface SuffixFileFilter {
}
