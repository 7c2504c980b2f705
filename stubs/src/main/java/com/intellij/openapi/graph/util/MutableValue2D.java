// Stand-in for the host's graph API: MutableValue2D (the members its callers use).
package com.intellij.openapi.graph.util;

public interface MutableValue2D {
}
