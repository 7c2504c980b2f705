// Stand-in for the host's graph API: ObjectStringConversion (the members its callers use).
package com.intellij.openapi.graph.util;

public interface ObjectStringConversion {
}
