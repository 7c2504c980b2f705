// Stand-in for the host's graph API: WrappedObjectDataProvider (the members its callers use).
package com.intellij.openapi.graph.util;

public interface WrappedObjectDataProvider {
}
