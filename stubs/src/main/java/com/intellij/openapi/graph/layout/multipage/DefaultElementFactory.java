// Stand-in for the host's graph API: DefaultElementFactory (the members its callers use).
package com.intellij.openapi.graph.layout.multipage;

public interface DefaultElementFactory {
}
