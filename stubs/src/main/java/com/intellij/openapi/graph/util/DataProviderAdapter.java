// Stand-in for the host's graph API: DataProviderAdapter (the members its callers use).
package com.intellij.openapi.graph.util;

public interface DataProviderAdapter {
}
