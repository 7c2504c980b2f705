// Stand-in for the host's graph API: Timer (the members its callers use).
package com.intellij.openapi.graph.util;

public interface Timer {
}
