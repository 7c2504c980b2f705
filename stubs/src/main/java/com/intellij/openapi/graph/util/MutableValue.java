// Stand-in for the host's graph API: MutableValue (the members its callers use).
package com.intellij.openapi.graph.util;

public interface MutableValue {
}
