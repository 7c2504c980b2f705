// Stand-in for the host's graph API: DefaultMutableValue2D (the members its callers use).
package com.intellij.openapi.graph.util;

public interface DefaultMutableValue2D {
}
