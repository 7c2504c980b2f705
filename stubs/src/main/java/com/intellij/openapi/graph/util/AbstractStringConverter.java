// Stand-in for the host's graph API: AbstractStringConverter (the members its callers use).
package com.intellij.openapi.graph.util;

public interface AbstractStringConverter {
}
