// Stand-in for the host's graph API: Value2DSettable (the members its callers use).
package com.intellij.openapi.graph.util;

public interface Value2DSettable {
}
